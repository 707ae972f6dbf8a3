/*
 * A singleton RxJava Consumer<Throwable>, so one shared instance can serve as an error callback
 * without allocating per subscription.
 */
package com.teldafen.mobile.meipai.template.audience

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

/**
 * @description queryVideoInfo 出错时只打印错误日志
 */
internal object MeiPaiAudienceViewingRoomOnJoinChannelSuccessClosure2 : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.error("MeiPaiAudienceViewingRoom", "queryVideoInfo: error = ${t.message}")
    }
}
