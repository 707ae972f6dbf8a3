/*
 * Thin wrapper around a library BaseDanmaku. Reads and writes of tag and time go straight to the
 * wrapped item, which BarrageDispatcher later hands to the view.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 待派发的一条弹幕：弹幕项与其入队时间
 */
public class BaseBarrage {
    private final BaseDanmaku danmaku;

    public BaseBarrage(BaseDanmaku danmaku) {
        this.danmaku = danmaku;
    }

    public BaseDanmaku getDanmaku() {
        return danmaku;
    }

    /**
     * BarrageViewCacheStuffer checks this tag for a BarrageEntity.
     */
    public void setTag(Object tag) {
        danmaku.tag = tag;
    }

    public Object getTag() {
        return danmaku.tag;
    }

    public void setTime(long time) {
        danmaku.setTime(time);
    }

    public long getTime() {
        return danmaku.getTime();
    }

    @Override
    public String toString() {
        return "BaseBarrage{tag=" + danmaku.tag + ", time=" + danmaku.getTime() + "}";
    }
}
