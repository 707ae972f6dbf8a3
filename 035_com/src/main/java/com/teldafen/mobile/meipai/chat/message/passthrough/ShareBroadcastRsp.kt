/*
 * Decodes share and subscribe broadcasts in two steps. The packed string is first parsed as the
 * subtype's response data. The extInfo string inside that data is then parsed again into one
 * MPCMBroadcastData.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastRsp
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Unpack

/**
 * 分享、关注广播：一条，extInfo 是公屏消息的 JSON 字符串
 */
abstract class MPCMExtInfoBroadcastRsp : MPCMBroadcastRsp() {
    protected abstract fun extInfoOf(json: String): String

    override fun unString(bs: ByteString) {
        val originJson = Unpack(bs.bytes).popString()
        try {
            val extInfo = extInfoOf(originJson)
            bean = listOf(gson.fromJson(extInfo, MPCMBroadcastData::class.java))
        } catch (e: Exception) {
            MLog.error(MPCMBaseBroadcastMgr.TAG, "originJson = $originJson", e)
        }
    }
}

class ShareBroadcastRsp : MPCMExtInfoBroadcastRsp() {
    /**
     * Each response min is one above the min of its request in ShareBroadcastReq.
     */
    override val min: Int
        get() = 0x44d

    override fun extInfoOf(json: String) = gson.fromJson(json, MPShareBroadcastRspData::class.java).extInfo

    override fun name(): String = "ShareRsp"
}

class SubscribeBroadcastRsp : MPCMExtInfoBroadcastRsp() {
    override val min: Int
        get() = 0x44f

    override fun extInfoOf(json: String) = gson.fromJson(json, MPSubscribeBroadcastRspData::class.java).extInfo

    override fun name(): String = "SubscribeRsp"
}
