/*
 * Encodes the keep-alive heartbeat (1088 and 8): sessionId, then terminalType, then the extension
 * map when it is not null. The no-argument toString() formats the same three fields for logs.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32

/**
 * Desc:连麦-心跳保活服务器查询和主播的连麦状态
 */
class TransChannelLianMaiHeartBeatReq : EntProtocolAdapterV2(
        1088, 8
) {
    var sessionId //保活id
            : String? = null
    /**
     * Defaults to 4, which is M in the platform list.
     */
    var terminalType //终端平台类型(IOS 1;PC 2;ANDROID 3;M 4;TV 5)
            : Uint32 = Uint32(4)
    var extendInfo: MutableMap<String, String>? = HashMap() // 扩展信息字段

    override fun toString(bs: ByteString) {
        val p = Pack()
        // sessionId goes first on the wire, so it must be set before packing.
        p.push(sessionId)
        p.push(terminalType)
        // A null map is omitted, so the packet then ends after terminalType.
        if (extendInfo != null) {
            MarshalContainer.marshalMapStringString(p, extendInfo)
        }
        bs.bytes = p.toBytes()
    }

    override fun toString(): String {
        return "TransChannelLianMaiHeartBeatReq{" +
                "sessionId=" + sessionId +
                "terminalType=" + terminalType +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
