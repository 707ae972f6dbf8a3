/*
 * Decodes the reply to the switch-setting request. unString reads the result code, the resulting
 * switch map and extendInfo in that order, and toString formats them.
 */
package com.teldafen.mobile.translianmai.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack

class TransChannelLianMaiInviteSetSwitchRsp : EntProtocolAdapterV2(1088, 5) {

    /**
     * 结果码
     */
    var result: Uint32? = null

    /**
     * 当前开关状态
     */
    var switchTypeMap: Map<Uint8, Uint32> = HashMap()

    /**
     * 扩展字段
     */
    var extendInfo: MutableMap<String, String> = HashMap()

    /**
     * Fields must be popped in the same order the reply lays them out.
     */
    override fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)

        result = unpack.popUint32()

        // Entries go into the map instance the field holds at that moment, so reassigning
        // switchTypeMap before unString changes which map receives them.
        UnmarshalContainer.unmarshalMapUint8Uint32(unpack, switchTypeMap)

        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }

    override fun toString(): String {

        return "TransChannelLianMaiInviteSetSwitchRsp{, result='" + result + ", switchTypeMap=" + switchTypeMap + ", extendInfo=" + extendInfo + '}'

    }
}
