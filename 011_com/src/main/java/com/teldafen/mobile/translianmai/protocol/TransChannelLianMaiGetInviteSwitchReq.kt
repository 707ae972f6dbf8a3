/*
 * Encodes the query for the invite switches (1088 and 10): terminalType first, then the extension
 * map only when it is not null.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32

/**
 * Desc:连麦-向服务器查询连麦邀请开关
 */
class TransChannelLianMaiGetInviteSwitchReq : EntProtocolAdapterV2(
        1088, 10
) {
    /**
     * Defaults to 4, which is M in the platform list. Change it before toString(bs) runs.
     */
    var terminalType //终端平台类型(IOS 1;PC 2;ANDROID 3;M 4;TV 5)
            : Uint32 = Uint32(4)
    var extendInfo: MutableMap<String, String>? = HashMap() // 扩展信息字段

    override fun toString(bs: ByteString) {
        val p = Pack()
        p.push(terminalType)
        // When extendInfo is null, no map is written and the packet holds only the terminal type.
        if (extendInfo != null) {
            MarshalContainer.marshalMapStringString(p, extendInfo)
        }
        bs.bytes = p.toBytes()
    }

    override fun toString(): String {
        return "TransChannelLianMaiHeartBeatReq{" +
                ", terminalType=" + terminalType +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
