package com.teldafen.mobile.meipai.turntable.core

/**
 * 转盘抽奖：当前直播间是否开放及入口图标
 */
interface IMPTurntableCore {
    /** 入口图标，未开放时为空 */
    val turntableEnterIconUrl: String
}
