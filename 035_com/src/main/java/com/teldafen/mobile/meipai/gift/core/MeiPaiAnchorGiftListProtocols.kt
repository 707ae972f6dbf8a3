/*
 * Request and response pair for the anchor's gift list, using MIN_REQ 51 and MIN_RSP 52 under the
 * meipai present max type. The request packs anchor uid, live id and a string map. The response
 * unpacks a result code, a JSON string and a string map, in that order.
 */
package com.teldafen.mobile.meipai.gift.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 主播本场收礼明细查询，结果为 json
 */
object MeiPaiAnchorGiftListProtocols {

    val MIN_REQ = Uint32(51)
    val MIN_RSP = Uint32(52)

    class PMeipaiAnchorGiftListReq : EntProtocolAdapter(MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MIN_REQ) {
        var anchorUid = 0L
        var liveId = ""
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString) {
            val pack = Pack()
            // The Long uid is packed as a Uint32. Push order (uid, live id, map) must match what
            // the server reads.
            pack.push(Uint32(anchorUid))
            pack.push(liveId)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }
    }

    class PMeipaiAnchorGiftListRsp : EntProtocolAdapter(MPGiftProtocol.MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MIN_RSP) {
        var result = Uint32(0)
        @JvmField
        var resultRsp = ""
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            // Pops must mirror the server's push order: result, then resultRsp, then the map.
            result = unpack.popUint32()
            resultRsp = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString() = "PMeipaiAnchorGiftListRsp(result=$result, resultRsp=$resultRsp)"
    }
}
