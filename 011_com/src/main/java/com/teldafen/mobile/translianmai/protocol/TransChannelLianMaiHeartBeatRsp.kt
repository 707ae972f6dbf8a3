/*
 * Decodes a heartbeat response from its byte form into public fields that callers read once
 * decoding is done. unString fills result, state, sessionId and extendInfo in that fixed order,
 * and toString only formats them for logging.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransChannelLianMaiHeartBeatRsp : EntProtocolAdapterV2(
    1088,
    9
) {

    /**
     * 结果码
     */
    var result: Uint32? = null

    /**
     * 用户状态
     */
    var state: Uint32? = null

    /**
     * 转播会话ID
     */
    var sessionId: String = ""

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Reads the fields strictly in wire order, so moving any pop shifts every later field. Until
     * this runs, result and state stay null.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)

        result = unpack.popUint32()

        state = unpack.popUint32()

        sessionId = unpack.popString()

        // The trailing map is read last and decoded into the map instance the field already holds.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {

        return "TransChannelLianMaiHeartBeatRsp{, result='" + result + ", state='" + state + ", sessionId=" + sessionId + ", extendInfo=" + extendInfo + '}'

    }
}
