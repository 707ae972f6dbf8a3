/*
 * Gives every broadcast response the shared max type from MPCMBroadcastReq and lets subclasses
 * choose the min type, the name and the decoding of bean. The gson instance is shared with
 * subclasses for that decoding.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.google.gson.Gson
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 透传广播：一个 JSON 字符串，[bean] 是其中每条的公屏消息
 */
abstract class MPCMBroadcastRsp : EntProtocolAdapter() {

    abstract val min: Int

    var bean: List<MPCMBroadcastData> = emptyList()

    protected val gson = Gson()

    abstract fun name(): String

    override fun getMaxType(): Uint32 = Uint32(MPCMBroadcastReq.MAX)

    override fun getMinType(): Uint32 = Uint32(min)

    override fun toString(): String = "${name()}(bean=$bean)"
}
