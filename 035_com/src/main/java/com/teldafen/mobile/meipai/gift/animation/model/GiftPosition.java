/*
 * Maps a position, given as a fraction of the parent, to the gift's top-left pixel point.
 */
package com.teldafen.mobile.meipai.gift.animation.model;

import android.graphics.PointF;

/**
 * 礼物动画的一个位置：x、y 为礼物中心在父布局中的比例(0~1)
 */
public class GiftPosition {
    public float x;
    public float y;

    /** 礼物左上角在父布局中的坐标 */
    public PointF getPosition(float viewWidth, float viewHeight, int giftWidth, int giftHeight, float scale) {
        // Moves from the centre to the top-left corner: with x 0.5, viewWidth 1080 and giftWidth
        // 200, left is 540 - 100 = 440.
        return new PointF(x * viewWidth - giftWidth / 2f, y * viewHeight - giftHeight / 2f);
    }
}
