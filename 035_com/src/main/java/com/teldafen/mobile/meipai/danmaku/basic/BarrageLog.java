/*
 * Logs each message at info level through MLog, with a fixed prefix added in front.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import com.yy.mobile.util.log.MLog;

/**
 * 弹幕日志，统一加前缀便于过滤
 */
public class BarrageLog {
    private static final String PREFIX = "barrageLog ";

    public static void commonBarrageLog(String tag, String msg) {
        MLog.info(tag, PREFIX + msg);
    }
}
