/*
 * Builds the request that sets invite switches. It packs terminalType, the switchTypeMap of Uint8
 * keys to Uint32 values, and extendInfo into a byte buffer. Callers fill switchTypeMap and then
 * call toString(bs) to get the bytes.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8

class TransChannelLianMaiInviteSetSwitchReq : EntProtocolAdapterV2(
    1088,
    4
) {

    /**
     * 终端类型，默认4
     */
    var terminalType: Uint32 = Uint32(4)

    /**
     * 当前开关状态
     */
    var switchTypeMap: Map<Uint8, Uint32>? = HashMap()

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String>? = HashMap()

    /**
     * Push order here is terminalType, then the switch map, then extendInfo.
     */
    override fun toString(bs: ByteString) {

        val pack = Pack()

        pack.push(terminalType)

        // A null map is skipped entirely rather than written as empty, which moves extendInfo
        // forward in the bytes. The same holds for a null extendInfo below.
        switchTypeMap?.let { MarshalContainer.marshalMapUint8Uint32(pack, it) }

        extendInfo?.let { MarshalContainer.marshalMapStringString(pack, it) }

        bs.setBytes(pack.toBytes())
    }

    override fun toString(): String {
        return "TransChannelLianMaiInviteSetSwitchReq{" +
                "terminalType=" + terminalType +
                "switchTypeMap=" + switchTypeMap +
                ", extendInfo=" + extendInfo +
                '}'
    }
}
