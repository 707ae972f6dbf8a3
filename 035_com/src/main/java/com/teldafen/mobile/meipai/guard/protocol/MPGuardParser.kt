/*
 * Turns decoded guard protocol messages into data objects and events, posting most of them on
 * RxBus for listeners. MPGuardCoreImpl calls one function per message min type. The config,
 * user-info and list parsers also return their result so the core can cache the parts it keeps.
 * Apart from the tag, the object holds no state.
 */
package com.teldafen.mobile.meipai.guard.protocol

import android.text.TextUtils

import com.teldafen.mobile.meipai.guard.protocol.data.MPEggInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPNotifyUserBuyGuard
import com.teldafen.mobile.meipai.guard.protocol.data.MPQueryGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.event.MPBuyGuardRspEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardConfDataEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.yy.mobile.RxBus
import com.yy.mobile.util.log.KLog
import com.yy.mobile.yyprotocol.core.Uint32

object MPGuardParser {
    val TAG = "MPGuardParser"

    /**
     * 解析请求守护配置返回
     */
    fun parseMPGuardConfRsp(mob: MPGuardProtocol.PQueryMPGuardConfRspMob): MPGuardConfDataEvent {
        KLog.d(TAG) { "parseMPGuardConfRsp mob = $mob" }
        // Success needs result 0 and at least one entry. The first entry becomes the normal config
        // and the second, if present, the exalted one, so a single entry leaves exaltedGuard null.
        // On failure an event with both configs null and the original result is still posted.
        if (mob.result == Uint32(0) && mob.guardConfList.isNotEmpty()) {
            val normalGuard = MPGuardConf(mob.guardConfList.get(0))
            val exaltedGuard = if (mob.guardConfList.size > 1) MPGuardConf(mob.guardConfList.get(1)) else null
            val event = MPGuardConfDataEvent(mob.result.toInt(), normalGuard, exaltedGuard)
            RxBus.getDefault().post(event)
            return event
        } else {
            val event = MPGuardConfDataEvent(mob.result.toInt(), null, null)
            RxBus.getDefault().post(event)
            return event
        }
    }

    /**
     * 解析开通守护返回
     */
    fun parseBuyMPGuardRsp(mob: MPGuardProtocol.PUserBuyMPGuardRspMob) {
        KLog.d(TAG) { "parseBuyMPGuardRsp mob = $mob" }
        val event = MPBuyGuardRspEvent(
                mob.result.toInt(),
                mob.buyType.toInt(),
                mob.anchorID,
                mob.guardInfo)
        RxBus.getDefault().post(event)
    }

    /**
     * 解析用户购买守护通知
     */
    fun parseNotifyUserBuyGuard(mob: MPGuardProtocol.PNotifyUserBuyGuardMob) {
        // The built object is neither posted nor returned.
        MPNotifyUserBuyGuard(mob.userGuardInfo)
    }

    /**
     * 解析查询用户守护信息返回
     */
    fun parseQueryUserGuardInfoRsp(mob: MPGuardProtocol.PQueryUserGuardInfoRspMob): MPQueryGuardInfo {
        KLog.d(TAG) { "parseQueryUserGuardInfoRsp mob = $mob" }
        val guardInfo = MPQueryGuardInfo(
                mob.result.toInt(),
                mob.flag.toInt(),
                mob.userGuardInfo,
                mob.topGuardInfo
        )
        // Posts only when the result is 0, first the caller's guard type and then the top-guard
        // event. show is true only when flag is 1. A shown event with an empty uid or picUrl is
        // only logged and is still posted.
        if (guardInfo.result == 0) {
            val event = MPTopGuardChangeEvent(
                    guardInfo.flag == 1,
                    guardInfo.topGuardInfo.uid,
                    guardInfo.topGuardInfo.picUrl
            )
            if (event.show && (TextUtils.isEmpty(guardInfo.topGuardInfo.uid) || TextUtils.isEmpty(guardInfo.topGuardInfo.picUrl))) {
                KLog.d(TAG) { "parseQueryUserGuardInfoRsp top guard uid or picUrl is empty, mob = $mob" }
            }
            RxBus.getDefault().post(MPMyGuardTypeEvent(guardInfo.myGuardInfo.type))
            RxBus.getDefault().post(event)
        }
        return guardInfo
    }

    /**
     * 解析守护状态变化通知
     */
    fun parseNotifyTopGuardInfo(mob: MPGuardProtocol.PNotifyTopGuardInfoMob) {
        val topGuardInfo = MPUserGuardInfo(mob.topGuardInfo)
        // A change notification always posts with show true, unlike the query reply, where flag
        // decides.
        val event = MPTopGuardChangeEvent(true, topGuardInfo.uid, topGuardInfo.picUrl)
        RxBus.getDefault().post(event)
    }

    /**
     * 解析用户进频道守护信息通知(NOTIFY_MP_ENTER_GUARD_INFO)
     */
    fun parseNotifyEnterGuardInfo(mob: MPGuardProtocol.PNotifyEnterGuardInfoMob) {
        // The built object is neither posted nor returned.
        MPUserGuardInfo(mob.guardInfo)
    }

    /**
     * 解析守护列表返回
     */
    fun parseQueryGuardInfoListRsp(mob: MPGuardProtocol.PQueryGuardInfoListRspMob): MPGuardInfoListEvent {
        // Posted whatever the result, and also returned so the core can take the caller's own
        // guard info from it.
        val guardInfoList = MPGuardInfoListEvent(
                mob.result.toInt(),
                mob.count.toInt(),
                mob.guardInfoList,
                mob.userGuardInfo
        )
        RxBus.getDefault().post(guardInfoList)
        return guardInfoList
    }

    /**
     * 解析守护列表异常时的返回
     */
    fun parseQueryGuardInfoListError() {
        // Represents a failed list request as result -1, count 0 and an empty list and map, posted
        // the same way as a normal reply.
        val guardInfoList = MPGuardInfoListEvent(
                -1,
                0,
                ArrayList(),
                LinkedHashMap())
        RxBus.getDefault().post(guardInfoList)
    }

    /**
     * 解析守护礼物通知
     */
    fun parseNotifyGuardGiftEggInfo(mob: MPGuardProtocol.PNotifyGuardGiftEggInfoMob) {
        KLog.d(TAG) { "parseNotifyGuardGiftEggInfo mob = $mob" }
        // The egg info object itself is posted, not wrapped in an event class.
        val eggInfo = MPEggInfo(mob.eggInfo)
        RxBus.getDefault().post(eggInfo)
    }
}
