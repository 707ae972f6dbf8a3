// Stand-in for the host's own subscribe core: keeps the anchors the user followed in this run.
package com.yymobile.core.subscribe;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Completable;
import io.reactivex.Single;

public class SubscribeCoreImpl implements ISubscribeCore {
    private final Set<Long> subscribed = ConcurrentHashMap.newKeySet();

    @Override
    public Completable subscribeObservable(long anchorUid) {
        subscribed.add(anchorUid);
        return Completable.complete();
    }

    @Override
    public Completable unSubscribeObservable(long anchorUid) {
        subscribed.remove(anchorUid);
        return Completable.complete();
    }

    @Override
    public Single<Boolean> querySubscribeObservable(long anchorUid) {
        return Single.just(subscribed.contains(anchorUid));
    }
}
