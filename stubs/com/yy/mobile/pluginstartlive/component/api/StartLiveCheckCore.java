// Stand-in for the host's start-live check (a partner plugin registers its checker through Darts):
// the host runs preCheck before starting a live and hands a failure to onStartLiveFail.
package com.yy.mobile.pluginstartlive.component.api;

import io.reactivex.Single;

public interface StartLiveCheckCore {
    Single<Boolean> preCheck();

    /** True when the checker handled the failure (e.g. showed its dialog). */
    boolean onStartLiveFail(Throwable e);
}
