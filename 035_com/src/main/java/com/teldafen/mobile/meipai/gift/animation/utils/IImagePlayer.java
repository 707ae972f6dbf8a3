/*
 * Contract for frame players: set the path and rule, then call start. Frames go to an
 * IDisplayCallBack until stop is called.
 */
package com.teldafen.mobile.meipai.gift.animation.utils;

import android.graphics.Bitmap;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;

/**
 * 逐帧播放礼物图片，每帧回调给显示方
 */
public interface IImagePlayer {
    void setDataSource(String path, GiftRule rule);

    void start();

    void stop();

    interface IDisplayCallBack {
        void imageRefresh(Bitmap bitmap);
    }
}
