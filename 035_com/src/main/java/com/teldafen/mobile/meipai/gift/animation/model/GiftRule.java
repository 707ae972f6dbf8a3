/*
 * Describes one gift effect package. LiveGiftAnimateProcessor reads it with Gson from rule.json in
 * the unpacked folder, then uses width and height to size and place the gift.
 */
package com.teldafen.mobile.meipai.gift.animation.model;

import java.util.ArrayList;

/**
 * 礼物特效规则(特效资源包内的 rule.json)：图片类型与文件、尺寸、展示时长、入场/结束动画、帧动画参数
 */
public class GiftRule {
    /** 规则文件名 */
    public static final String RULE_FILE = "rule.json";

    /** 0 静态图, 2 横竖排帧图(gif), 3 序列帧, 4 webp */
    public int type;
    public String image;
    public String image_prefix;
    public String image_extension;
    public int width;
    public int height;
    /** 入场动画后停留时长(ms) */
    public long display_time = 3000;
    public boolean play_at_start;
    public ArrayList<GiftAnimationParams> start_animation;
    public GiftAnimationParams end_animation;
    /**
     * ImageSeqPlayer uses frames_number as the frame count and frame_rate as frames per second.
     */
    public int frames_number;
    public int frame_rate;
    public int loop_mode;
    public int loop_from;
    public int loop_to;
    public int h_frames;
    public int v_frames;
}
