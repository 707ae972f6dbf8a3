// Stand-in for the host's statistics reports of the heytap room: each report is recorded (event id
// and its values) in the order made; the host sends them to its statistics service.
package com.yymobile.core.statistic

import com.yy.mobile.util.log.MLog
import java.util.concurrent.CopyOnWriteArrayList

object OPHiidoReport {
    val reports = CopyOnWriteArrayList<String>()

    private fun report(event: String, vararg values: Any) {
        val line = (listOf(event) + values.map { it.toString() }).joinToString(",")
        MLog.info("OPHiidoReport", line)
        reports.add(line)
    }

    fun reportChatGuideShow() = report("chat_guide_show")

    fun reportClickGiftIcon() = report("click_gift_icon")

    fun reportClickSendGift() = report("click_send_gift")

    fun reportClickSubscribe(uid: Long) = report("click_subscribe", uid)

    fun reportClickSubscribeFloating(uid: Long) = report("click_subscribe_floating", uid)

    fun reportJoinChannel(anchorUid: Long, from: Int) = report("join_channel", anchorUid, from)

    fun reportSubscribeFloatingShow(uid: Long) = report("subscribe_floating_show", uid)

    fun reportSubscribeGuideShow(uid: Long) = report("subscribe_guide_show", uid)
}
