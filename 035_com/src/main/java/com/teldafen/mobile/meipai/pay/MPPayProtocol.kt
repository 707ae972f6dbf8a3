/*
 * Defines the balance query messages under max type 9888, with min type 1 for the request and 2
 * for the reply. registerProtocols adds both classes to ProtosMapper. The request packs its fields
 * into a ByteString in toString(bs), and the reply pops them back out in unString. The push and
 * pop order in these methods is the wire layout, so changes must keep both sides in step.
 */
package com.teldafen.mobile.meipai.pay

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Uint8
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

object MPPayProtocol {

    object MsgMaxType {
        val MSG_MAX_MOBILE_PAY_MEIPAI = Uint32(9888)
    }

    object MsgMinType {
        val MSG_MIN_QUERY_BAlANCES_REQ = Uint32(1)
        val MSG_MIN_QUERY_BALANCES_RSP = Uint32(2)
    }

    fun registerProtocols() {
        ProtosMapper.add(
                PQueryBalancesReq::class.java,
                PQueryBalancesRsp::class.java
        )
    }

    class PQueryBalancesReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PAY_MEIPAI, MsgMinType.MSG_MIN_QUERY_BAlANCES_REQ) {
        /**
         * Starts at 0; MPPayCoreImpl sets it to the login uid before sending.
         */
        var uid: Uint32? = Uint32(0) // 用户uid
        var accounttype: Uint8 = Uint8(0) // 用户账号类型
        var moneyType: MutableList<Uint32> = mutableListOf() // 账户类型
        var appData = ""
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Packs the fields in this order: uid, accounttype, the moneyType list, appData, then the
         * extendInfo string map.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(uid)
            pack.push(accounttype)
            MarshalContainer.marshalColUint32(pack, moneyType)
            pack.push(appData)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            // bs must be non-null; its bytes are replaced by the packed result.
            bs!!.setBytes(pack.toBytes())
        }
    }

    class PQueryBalancesRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PAY_MEIPAI, MsgMinType.MSG_MIN_QUERY_BALANCES_RSP) {
        var result: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var accounttype = Uint8(0)
        var moneyTypes: MutableList<Uint32> = mutableListOf()
        var appData = ""
        var extendInfo = mutableMapOf<String, String>()
        var payRsp = mutableListOf<Map<Uint32, String>>()

        /**
         * Pops fields in a fixed order, with result first. It ends with payRsp, a list of
         * Uint32-keyed string maps that MPPayCoreImpl reads by keys 1 and 2.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32()
            uid = unpack.popUint32()
            accounttype = unpack.popUint8()
            UnmarshalContainer.unmarshalColUint32(unpack, moneyTypes)
            appData = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
            UnmarshalContainer.unmarshalColMapUint32String(unpack, payRsp)
        }

        /**
         * Printed in the info log when MPPayCoreImpl receives a balance reply.
         */
        override fun toString(): String {
            return "PQueryBalanceRsp(result=$result, uid=$uid, accounttype=$accounttype, moneyTypes=$moneyTypes, appData='$appData', extendInfo=$extendInfo, payRsp=$payRsp)";
        }
    }
}
