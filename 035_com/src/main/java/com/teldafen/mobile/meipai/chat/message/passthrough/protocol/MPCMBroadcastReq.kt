/*
 * Serializes the typed payload as JSON and packs it as one string. extInfo is kept as a separate
 * property and reaches the wire only if the payload itself includes it.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.google.gson.Gson
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 透传广播请求：请求体以一个 JSON 字符串发出，服务端转成对应的广播发给频道内所有人。
 * 默认是进频道广播
 */
open class MPCMBroadcastReq<DATA : MPCMBroadcastWrapperData>(
    val extInfo: MPCMBroadcastData,
    val data: DATA,
    min: Int = ENTER_REQ_MIN
) : EntProtocolAdapter(Uint32(MAX), Uint32(min)) {

    companion object {
        /** 公屏透传广播 */
        const val MAX = 8886
        const val ENTER_REQ_MIN = 0x44a
    }

    override fun toString(bs: ByteString?) {
        // The non-null assertion throws if a null ByteString is passed in.
        bs!!.bytes = Pack().push(Gson().toJson(data)).toBytes()
    }

    override fun toString(): String = "${javaClass.simpleName}(data=$data)"
}
