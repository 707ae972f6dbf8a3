// Stand-in for the host's subscribe (follow) core and the follow service behind it: the signed-in
// user follows an anchor (not themselves) and unfollows; the service keeps who follows whom.
package com.yymobile.core.subscribe;

import com.yy.mobile.bizmodel.login.LoginUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;

public class SubscribeCoreImpl implements ISubscribeCore {
    public static final Map<Long, Set<Long>> FOLLOWS = new ConcurrentHashMap<>();

    @Override
    public Completable subscribeObservable(final long anchorUid) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                long uid = LoginUtil.getUid();
                if (uid <= 0 || uid == anchorUid) {
                    throw new IllegalStateException("cannot follow " + anchorUid + " as " + uid);
                }
                Set<Long> follows = FOLLOWS.get(uid);
                if (follows == null) {
                    follows = ConcurrentHashMap.newKeySet();
                    FOLLOWS.put(uid, follows);
                }
                follows.add(anchorUid);
            }
        });
    }

    @Override
    public Completable unSubscribeObservable(final long anchorUid) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                Set<Long> follows = FOLLOWS.get(LoginUtil.getUid());
                if (follows == null || !follows.remove(anchorUid)) {
                    throw new IllegalStateException("not following " + anchorUid);
                }
            }
        });
    }

    @Override
    public Single<Boolean> querySubscribeObservable(long anchorUid) {
        Set<Long> follows = FOLLOWS.get(LoginUtil.getUid());
        return Single.just(follows != null && follows.contains(anchorUid));
    }
}
