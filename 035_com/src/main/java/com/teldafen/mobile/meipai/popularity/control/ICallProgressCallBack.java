/*
 * CallTimer calls both on the main thread, with end following the 1.0 progress.
 */
package com.teldafen.mobile.meipai.popularity.control;

/**
 * 2分钟计时的进度（0~1）与结束回调
 */
public interface ICallProgressCallBack {
    void progress(float progress);

    void end();
}
