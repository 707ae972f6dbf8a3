/*
 * Encodes the connection-authorisation request (1088 and 14): terminalType first, then the
 * extension map when it is present.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32

/**
 * Desc:连麦-主主连鉴权(请求服务器连麦)
 */
class TransChannelLianMaiAuthReq : EntProtocolAdapterV2(
        1088, 14
) {
    /**
     * Defaults to 4, which is M in the platform list. Set it before packing to send another
     * terminal type.
     */
    var terminalType //终端平台类型(IOS 1;PC 2;ANDROID 3;M 4;TV 5)
            : Uint32 = Uint32(4)
    var extendInfo: MutableMap<String, String>? = HashMap() // 扩展信息字段

    override fun toString(bs: ByteString) {
        val p = Pack()
        p.push(terminalType)
        // A null map is skipped entirely, so the packet ends right after terminalType.
        if (extendInfo != null) {
            MarshalContainer.marshalMapStringString(p, extendInfo)
        }
        bs.bytes = p.toBytes()
    }

    override fun toString(): String {
        return "TransChannelLianMaiAuthReq{" +
                ", terminalType=" + terminalType +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
