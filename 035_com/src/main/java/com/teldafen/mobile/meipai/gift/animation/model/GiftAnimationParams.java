/*
 * Data holder for one animation step in a gift rule. The from/to fields start as NaN, so a reader
 * can tell which values the rule JSON actually supplied.
 */
package com.teldafen.mobile.meipai.gift.animation.model;

import java.util.ArrayList;

/**
 * 礼物规则中的一段动画：时长、延时、缩放/透明度/旋转的起止值、移动路径及其贝塞尔控制点
 */
public class GiftAnimationParams {
    /**
     * A step lasts 300 ms when the JSON gives no duration.
     */
    public long duration = 300;
    public long delay;
    public float scale_from = Float.NaN;
    public float scale_to = Float.NaN;
    public float alpha_from = Float.NaN;
    public float alpha_to = Float.NaN;
    public float rotation_from = Float.NaN;
    public float rotation_to = Float.NaN;
    public ArrayList<GiftPosition> positions;
    public ArrayList<GiftPosition> control_point;
}
