// Stand-in for the host's subscribe (follow) core.
package com.yymobile.core.subscribe;

import io.reactivex.Completable;

public interface ISubscribeCore {
    Completable subscribeObservable(long anchorUid);
}
