/*
 * Defines the turntable lottery request and response messages, which share one max type and differ
 * only by min type. The request marshals just its extendInfo string map. The response unmarshals
 * result, iconUrl and then extendInfo in that fixed order. registerProtocols pairs both classes in
 * ProtosMapper.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

object MPTurntableProtocol {

    object MsgMaxType {
        val MSG_MAX_MOBILE_TURNTABLE_MEIPAI = Uint32(0x26A1)
    }

    object MsgMinType {
        val MSG_MIN_MOBILE_TURNTABLE_LOTTERY_REQ = Uint32(0x01)
        val MSG_MIN_MOBILE_TURNTABLE_LOTTERY_RSP = Uint32(0x02)
    }

    class PQueryLotteryOpenReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_TURNTABLE_MEIPAI,
            MsgMinType.MSG_MIN_MOBILE_TURNTABLE_LOTTERY_REQ) {
        var extendInfo: Map<String, String> = LinkedHashMap()

        /**
         * Marshals only extendInfo into the ByteString's bytes; throws if bs is null.
         */
        override fun toString(bs: ByteString?) {
            val p = Pack()
            MarshalContainer.marshalMapStringString(p, this.extendInfo)
            bs!!.setBytes(p.toBytes())
        }

        override fun toString(): String {
            return "PQueryLotteryOpenReq(extendInfo=$extendInfo)"
        }
    }

    class PQueryLotteryOpenRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_TURNTABLE_MEIPAI,
            MsgMinType.MSG_MIN_MOBILE_TURNTABLE_LOTTERY_RSP) {
        /**
         * Holds -1 until unString parses a response.
         */
        var result = Uint32(-1)
        var iconUrl = ""
        var extendInfo: Map<String, String> = LinkedHashMap()

        /**
         * The pop order has to match the field order on the wire. Reading out of order would
         * misalign every later field.
         */
        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            this.result = p.popUint32()
            this.iconUrl = p.popString()
            UnmarshalContainer.unmarshalMapStringString(p, this.extendInfo)
        }

        override fun toString(): String {
            return "PQueryLotteryOpenRsp(result='$result', iconUrl = $iconUrl , extendInfo=$extendInfo)"
        }
    }

    fun registerProtocols() {
        ProtosMapper.add(
                PQueryLotteryOpenReq::class.java,
                PQueryLotteryOpenRsp::class.java)
    }
}
