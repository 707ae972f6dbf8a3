/*
 * Sends live-room behaviour events to the host's data report under the fixed tag yy_live. Each
 * public method builds its own parameter map and passes it to report. report adds the current
 * channel's sid and ssid and looks up the YY2OPDataReportAction bridge on every call. When no
 * implementation is found, the event is dropped and only an error is logged.
 */
package com.teldafen.mobile.heytap.datareport

import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 直播间行为上报：每个事件经 YY2OPDataReportAction 交给 OPPO 的数据上报，带上当前频道。
 */
object OPDataReport {
    private const val TAG = "OPDataReport"
    private const val EVENT_TAG = "yy_live"

    private fun report(eventId: String, params: Map<String, String> = emptyMap()) {
        val channelInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // The channel map is added last, so it overrides any caller key named sid or ssid. With no
        // current channel, both values become "0".
        val all = params + mapOf(
            "sid" to (channelInfo?.topSid ?: 0L).toString(),
            "ssid" to (channelInfo?.subSid ?: 0L).toString()
        )
        val action = ApiBridge.getApi(YY2OPDataReportAction::class.java)
        if (action != null) {
            action.report(EVENT_TAG, eventId, all)
        } else {
            MLog.error(TAG, "The interface YY2OPDataReportAction has not been implemented.")
        }
    }

    fun reportOnInvokeJoinChannel() = report("invoke_join_channel")

    fun reportOnJoinChannel(anchorId: Long) = report("join_channel", mapOf("anchorId" to anchorId.toString()))

    fun reportOnJoinChannelSuccess(anchorId: Long) = report("join_channel_success", mapOf("anchorId" to anchorId.toString()))

    fun reportOnLeaveChannel(duration: Long) = report("leave_channel", mapOf("duration" to duration.toString()))

    fun reportOnSlideChannel() = report("slide_channel")

    fun reportOnSubscribe() = report("subscribe")

    fun reportOnUnsubscribe() = report("unsubscribe")

    /**
     * giftId is filled from the gift type value, and the boolean becomes "true" or "false".
     */
    fun reportSendGift(type: Int, amount: Int, price: Int, isFree: Boolean) = report(
        "send_gift",
        mapOf("giftId" to type.toString(), "amount" to amount.toString(), "price" to price.toString(), "isFree" to isFree.toString())
    )
}
