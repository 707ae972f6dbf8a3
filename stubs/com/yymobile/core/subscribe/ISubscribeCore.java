// Stand-in for the host's subscribe (follow) core.
package com.yymobile.core.subscribe;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ISubscribeCore {
    Completable subscribeObservable(long anchorUid);

    Completable unSubscribeObservable(long anchorUid);

    Single<Boolean> querySubscribeObservable(long anchorUid);
}
