/*
 * Parser handed to the danmaku library. It always returns an empty Danmakus, so playback starts
 * with no preloaded items.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕没有预置数据源，全部来自礼物广播，起播时为空
 */
public class BarrageParser extends BaseDanmakuParser {
    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
