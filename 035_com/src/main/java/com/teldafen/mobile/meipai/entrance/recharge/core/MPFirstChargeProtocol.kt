/*
 * Defines the request and response messages for the first-charge status query, both under one max
 * type and told apart by min type 1 for the request and 2 for the response. The request writes its
 * uid and then its string map into the given ByteString, while the response reads its fields back
 * in a fixed order. registerProtocols adds the pair to ProtosMapper, linking the request class to
 * its response class.
 */
package com.teldafen.mobile.meipai.entrance.recharge.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

import java.util.LinkedHashMap

class MPFirstChargeProtocol {
    object MsgMaxType {
        val MSG_MAX_TYPE_MEIPAI_GIFRPACKS = Uint32(8883)
    }

    object MsgMinType {
        val  GIFRPACKS_REQ_MEIPAI  =  Uint32(1);
        val  GIFRPACKS_RSP_MEIPAI  =  Uint32(2);
    }

    class PFirstChargeStatusReqMob() : EntProtocolAdapter(
            MsgMaxType.MSG_MAX_TYPE_MEIPAI_GIFRPACKS,MsgMinType.GIFRPACKS_REQ_MEIPAI
    ) {

        /**
         * 用户uid
         */
        var uid: Uint32 = Uint32(0)

        /**
         * 扩展参数
         */
        var extendInfo: MutableMap<String, String> = LinkedHashMap()

        /**
         * The wire layout is uid first, then the map; bs must not be null, or !! throws.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(uid)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs!!.setBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "PFirstChargeStatusReqMob(uid=$uid, extendInfo=$extendInfo)"
        }


    }

    class PFirstChargeStatusRspMob(): EntProtocolAdapter(
            MsgMaxType.MSG_MAX_TYPE_MEIPAI_GIFRPACKS,
            MsgMinType.GIFRPACKS_RSP_MEIPAI
    ) {
        /**
         * 默认0成功，其他失败
         */
        var code: Uint32 = Uint32(0)

        var msg: String = String()

        /* 0:可领取 1:已领取 */
        var status: Uint32 = Uint32(0)

        /**
         * 图片url
         */
        var pic: String = String()

        /**
         * 活动跳转url
         */
        var url: String = String()

        var extendInfo: MutableMap<String, String> = LinkedHashMap()

        var timestamp: Uint32 = Uint32(0)

        var weight: Uint32 = Uint32(0)


        /**
         * Fields are popped in exactly this order: code, msg, status, pic, url, map, timestamp,
         * weight. Changing the order or dropping a field would misread every field after it.
         */
        override fun unString(bs: ByteString?) {
            val upk2 = Unpack(bs?.bytes)
            this.code = upk2.popUint32();
            this.msg = upk2.popString();
            this.status = upk2.popUint32();
            this.pic = upk2.popString();
            this.url = upk2.popString();
            // Reads entries into this object's existing extendInfo map instead of assigning a new
            // map.
            UnmarshalContainer.unmarshalMapStringString(upk2, this.extendInfo);
            this.timestamp = upk2.popUint32();
            this.weight = upk2.popUint32();
        }

        override fun toString(): String {
            return "PFirstChargeStatusRspMob(code='$code' msg='$msg' " +
                    "status='$status' pic='$pic' url='$url' extendInfo=$extendInfo) timestamp='$timestamp' weight='$weight'"
        }


    }

    companion object {
        /**
         * Registers the request with its response type in one call to ProtosMapper.add.
         */
        fun registerProtocols() {
            ProtosMapper.add(
                    PFirstChargeStatusReqMob::class.java,
                    PFirstChargeStatusRspMob::class.java
            )
        }
    }
}
