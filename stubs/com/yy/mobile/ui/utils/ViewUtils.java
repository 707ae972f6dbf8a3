// Stand-in for the host's view helpers: a view's clicks, at most one per window.
package com.yy.mobile.ui.utils;

import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public final class ViewUtils {
    public static Observable<Object> clicks(View view, long windowMillis) {
        if (view == null) return Observable.never();
        return ViewClicks.clicks(view).<Object>map(v -> v).throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
    }
}
