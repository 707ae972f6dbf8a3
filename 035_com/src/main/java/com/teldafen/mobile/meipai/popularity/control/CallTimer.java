/*
 * Runs a 120-second watch timer with RxJava. start disposes any previous run, then emits 1 to 120
 * once per second on the computation scheduler and delivers each value on the main thread. Each
 * value reports second/120 as progress, and the 120th also calls end. destroy may be called
 * repeatedly.
 */
package com.teldafen.mobile.meipai.popularity.control;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 观看2分钟领取人气礼物的计时：每秒回调一次进度，满2分钟回调 end()。start() 从头开始计时。
 */
public class CallTimer {
    public static final int DURATION_SECONDS = 120;

    private final ICallProgressCallBack mCallBack;
    private Disposable mDisposable;

    public CallTimer(ICallProgressCallBack callBack) {
        mCallBack = callBack;
    }

    public void start() {
        destroy();
        // The first value arrives after 1 s, so progress goes from 1/120 up to 1.0 at 120 s.
        mDisposable = Observable.intervalRange(1, DURATION_SECONDS, 1, 1, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    mCallBack.progress(second / (float) DURATION_SECONDS);
                    if (second == DURATION_SECONDS) {
                        mCallBack.end();
                    }
                });
    }

    public void destroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
