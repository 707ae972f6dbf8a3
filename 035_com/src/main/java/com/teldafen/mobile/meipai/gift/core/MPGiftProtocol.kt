/*
 * Defines the binary messages for paid gift sending, free-prop query and sending, gift
 * configuration, gift broadcasts and bullet-screen permission, each as a class built on
 * EntProtocolAdapter with the shared max type 3101 and its own min type. A class writes its fields
 * into a ByteString through Pack in toString(bs), reads them back through Unpack in unString, or
 * does both. Where both exist, the fields are popped in exactly the order they are pushed.
 * Broadcast merge messages carry lists of Marshallable single entries encoded inside the outer
 * Pack. registerProtocols passes thirteen of these classes to ProtosMapper.add.
 */
package com.teldafen.mobile.meipai.gift.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Groups the min-type and max-type constants, the message classes and the registration function in
 * one singleton, so the classes are referenced as MPGiftProtocol.X.
 */
object MPGiftProtocol {
    object MsgMinType {
        /**
         * Each request min type here has a response one higher: 3/4, 15/16, 17/18, 41/42 and
         * 0x2f/0x30 (47/48). The broadcast types 7, 8 and 0x13 (19) stand alone.
         */
        val GIFT_SENDGIFT_REQ_MEIPAI: Uint32 = Uint32(3)

        /**
         * 付费礼物——返回的消息类型
         */
        val GIFT_SENDGIFT_RSP_MEIPAI: Uint32 = Uint32(4)

        /**
         * 免费礼物查询——查询请求的消息类型
         */
        val GIFT_QUERYPACKAGE_REQ_MEIPAI: Uint32 = Uint32(15)

        /**
         * 免费礼物查询——查询返回的消息类型
         */
        val GIFT_QUERYPACKAGE_RSP_MEIPAI: Uint32 = Uint32(16)

        /**
         * 免费道具——请求发送免费礼物的消息类型
         */
        val GIFT_SENDPACKAGEGIFT_REQ_MEIPAI: Uint32 = Uint32(17)

        /**
         * 免费道具——发送免费礼物的消息类型
         */
        val GIFT_SENDPACKAGEGIFT_RSP_MEIPAI: Uint32 = Uint32(18)

        /**
         * 获取礼物配置信息——请求的消息类型
         */
        val GIFT_CONFIG_REQ_MEIPAI: Uint32 = Uint32(41)

        /**
         * 获取礼物配置信息——返回的消息类型
         */
        val GIFT_CONFIG_RSP_MEIPAI: Uint32 = Uint32(42)

        /**
         * 付费礼物广播类型
         */
        val PAID_GIFT_BROADCASTMERGE: Uint32 = Uint32(7)

        /**
         * 连刷提示
         */
        val MOB_BC_COMBO_FLOAT_EFFECTS: Uint32 = Uint32(8)

        /**
         * 免费礼物广播
         */
        val MOB_FREE_PROPS_BROADCAST_MERGE: Uint32 = Uint32(0x13)

        /** 弹幕权限查询 */
        val MEIPAI_BULLETSCREEN_STATUS_REQ: Uint32 = Uint32(0x2f)

        /**
         * The response to the 0x2f request; 0x30 is 48 in decimal.
         */
        val MEIPAI_BULLETSCREEN_STATUS_RSP: Uint32 = Uint32(0x30)
    }

    /**
     * Its single value, 3101, is the first constructor argument of every message class below, so a
     * message is told apart only by its min type.
     */
    object MsgMaxType {
        /**
         * moblie 端礼物最大值
         */
        val MSG_MAX_MOBILE_PRESENT_MEIPAI: Uint32 = Uint32(3101)
    }

    /**
     * 免费礼物查询请求
     */
    class MobQueryPropsReq() : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_QUERYPACKAGE_REQ_MEIPAI) {

        /**
         * Written first and read first; both directions use the same field order, flag then
         * extData.
         */
        var flag: Uint32 = Uint32(0)

        /**
         * 扩展字段
         */
        var extData: MutableMap<String, String> = mutableMapOf()


        /**
         * Pushes flag, then the string map, and stores the packed bytes on bs. Any change here
         * must be mirrored in unString, or decoding reads the map from the wrong offset.
         */
        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(flag)
            MarshalContainer.marshalMapStringString(p, extData)
            bs.bytes = p.toBytes()
        }

        /**
         * Pops in the same order toString(bs) pushes. The map is decoded into the existing extData
         * object, not into a new one.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            flag = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extData)
        }

        /**
         * The label text is fixed in this method and does not come from the class name.
         */
        override fun toString(): String {
            return "MobFreePropsReq{" +
                    "flag=" + flag +
                    ", extData=" + extData +
                    '}'.toString()
        }
    }

    /**
     * 免费道具查询返回
     */
    class MobQueryPropsRsp() : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI) {

        /**
         * The first field on the wire; the four string maps follow it in the order propsInfoArray,
         * togetPropsInfoArray, countDownArray, extData.
         */
        var flag: Uint32 = Uint32(0)

        /**
         * 礼物信息
         */
        var propsInfoArray: MutableMap<String, String> = mutableMapOf()

        /**
         * 已领取列表
         */
        var togetPropsInfoArray: MutableMap<String, String> = mutableMapOf()


        /**
         * 倒计时
         */
        var countDownArray: MutableMap<String, String> = mutableMapOf()
        /**
         * The last map on the wire, so it is decoded only after the three maps before it have been
         * consumed.
         */
        var extData: MutableMap<String, String> = mutableMapOf()


        /**
         * Writes the flag and the four maps in the same order unString pops them. Reordering any
         * two maps would swap their contents on the other side.
         */
        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(flag)
            MarshalContainer.marshalMapStringString(p, propsInfoArray)
            MarshalContainer.marshalMapStringString(p, togetPropsInfoArray)
            MarshalContainer.marshalMapStringString(p, countDownArray)
            MarshalContainer.marshalMapStringString(p, extData)
            bs.bytes = p.toBytes()
        }

        /**
         * Each map helper reads from the shared Unpack position that the previous call left, so
         * these calls must stay in this order.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            flag = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, propsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(up, togetPropsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(up, countDownArray)
            UnmarshalContainer.unmarshalMapStringString(up, extData)
        }

        override fun toString(): String {
            return "MobFreePropsRsp{" +
                    "flag=" + flag +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetPropsInfoArray=" + togetPropsInfoArray +
                    ",countDownArray=" + countDownArray +
                    ",extData=" + extData +
                    '}'.toString()
        }


    }

    /**
     *
     * 免费礼物道具请求
     */
    class PSendPackageGiftReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDPACKAGEGIFT_REQ_MEIPAI) {
        /* 礼物类型：免费礼物的消息类型 */
        var type: Uint32 = Uint32(0)

        /* 礼物数量 */
        var num: Uint32 = Uint32(0)

        /* 送礼者id */
        var fromId: Uint32 = Uint32(0)

        /* 收礼者id */
        var toId: Uint32 = Uint32(0)

        /* 频道id */
        var channelId: Uint32 = Uint32(0)

        /* 送礼者nick */
        var fromName: String = ""

        /* 收礼者nick */
        var toName: String = ""

        /* 扩展字段 */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /* app 扩展字段 */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Layout is type, num, fromId, toId, channelId, fromName, toName, detailInfo, extendInfo.
         * This is the same sequence PSendGiftReq pushes; only the min type in the header differs.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(channelId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        /**
         * Prints detailInfo under the label "extend", so log text and field name differ.
         */
        override fun toString(): String {
            return "PSendFreeGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }


    }

    /**
     * 免费礼物道具送礼返回
     */
    class PSendPackageGiftRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI) {
        /**
         * 送礼返回结果
         */
        var result: Uint32 = Uint32(0)

        /**
         * 礼物类型：免费礼物的消息类型
         */
        var type: Uint32 = Uint32(0)

        /**
         * 礼物数量
         */
        var num: Uint32 = Uint32(0)

        /**
         * 送礼者id
         */
        var fromId: Uint32 = Uint32(0)

        /**
         * 收礼者id
         */
        var toId: Uint32 = Uint32(0)

        /**
         * 送礼者nick
         */
        var fromName: String = ""

        /**
         * 收礼者nick
         */
        var toName: String = ""

        /**
         * 扩展字段
         */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * 礼物信息
         */
        var propsInfoArray: MutableMap<String, String> = mutableMapOf()

        /**
         * 已领取列表
         */
        var togetInfoArray: MutableMap<String, String> = mutableMapOf()

        /**
         * app 扩展字段
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * The response layout differs from the request. It starts with result, has no channelId,
         * and after detailInfo has two more maps, propsInfoArray and togetInfoArray, before
         * extendInfo. Every scalar here is popped as 32 bits.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32()
            type = unpack.popUint32()
            num = unpack.popUint32()
            fromId = unpack.popUint32()
            toId = unpack.popUint32()
            fromName = unpack.popString()
            toName = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, detailInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, propsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(unpack, togetInfoArray)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PSendFreeGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetInfoArray=" + togetInfoArray +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

        /**
         * Named values for result. Codes 0 to 12 run without gaps, and 100 stands apart. Because
         * result is a Uint32, these are also Uint32 so comparisons use the same type.
         */
        companion object {
            val FREE_GIFT_PROPS_SUCCESSFUL: Uint32 = Uint32(0)
            val FREE_GIFT_PROPS_NOT_ENOUGH: Uint32 = Uint32(1)
            val FREE_GIFT_PROPS_SENDTOONESELF: Uint32 = Uint32(2)
            val FREE_GIFT_PROPS_NOTONFIRSTMIC: Uint32 = Uint32(3)
            val FREE_GIFT_PROPS_TICKET_NOTASINGER: Uint32 = Uint32(4)
            val FREE_GIFT_PROPS_FAILURE: Uint32 = Uint32(5)
            val FREE_GIFT_PROPS_NO_BINDING: Uint32 = Uint32(6)
            val FREE_GIFT_PROPS_WRONG_SEXUAL_TICKET: Uint32 = Uint32(7)
            val FREE_GIFT_PROPS_SEXUAL_TICKET_INFO: Uint32 = Uint32(8)
            val FREE_GIFT_PROPS_PC_LIMIT: Uint32 = Uint32(9)
            val FREE_GIFT_PROPS_TIME_LIMIT: Uint32 = Uint32(10)
            val FREE_GIFT_PROPS_VOTE_PAUSE: Uint32 = Uint32(11)
            val FREE_GIFT_PROPS_ACT_END: Uint32 = Uint32(12)
            val FREE_GIFT_PROPS_QUERY: Uint32 = Uint32(100)
        }
    }

    /**
     * The paid-gift response. Its layout is unlike the free-prop response: result is 16 bits, and
     * toYYId and qinMiDuAdd are present while fromName is absent.
     */
    class PSendGiftRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI) {
        /**
         * 送礼返回结果
         */
        var result: Uint16 = Uint16(0)

        /**
         * 礼物类型
         */
        var type: Uint32 = Uint32(0)

        /**
         * 礼物数量
         */
        var num: Uint32 = Uint32(0)

        /**
         * 送礼者id
         */
        var fromId: Uint32 = Uint32(0)

        /**
         * 收礼者id
         */
        var toId: Uint32 = Uint32(0)

        /**
         * 收礼者YY号
         */
        var toYYId: Uint32 = Uint32(0)

        /**
         * 收礼者nick
         */
        var toName: String = ""

        /**
         * 亲密度增加结果
         */
        var qinMiDuAdd: Uint32 = Uint32(0)

        /**
         * 扩展字段
         */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * app 扩展字段
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Order is result (popUint16), type, num, fromId, toId, toYYId, toName, qinMiDuAdd, then
         * two maps. Reading result with popUint32 instead would shift every later field.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint16()
            type = unpack.popUint32()
            num = unpack.popUint32()
            fromId = unpack.popUint32()
            toId = unpack.popUint32()
            toYYId = unpack.popUint32()
            toName = unpack.popString()
            qinMiDuAdd = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, detailInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PSendGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", toYYId=" + toYYId +
                    ", toName='" + toName + '\''.toString() +
                    ", qinMiDuAdd=" + qinMiDuAdd +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

        /**
         * Named values for the 16-bit result, compared as Uint16 against the field popped above.
         */
        companion object {
            val PAID_GIFT_PROPS_SUCCESSFUL: Uint16 = Uint16(0)
            val PAID_GIFT_PROPS_NOT_ENOUCH: Uint16 = Uint16(1)
            val PAID_GIFT_PROPS_SENDTOONESELF: Uint16 = Uint16(2)
            val PAID_GIFT_PROPS_NOTONFIRSTMIC: Uint16 = Uint16(3)
            val PAID_GIFT_PROPS_TICKET_NOTASINGER: Uint16 = Uint16(4)
            val PAID_GIFT_PROPS_FAILURE: Uint16 = Uint16(5)
            val PAID_GIFT_PROPS_UNUSE: Uint16 = Uint16(6)
            val PAID_GIFT_PROPS_NEEDUPDATE: Uint16 = Uint16(7)
            val PAID_GIFT_PROPS_AUTH_FORWEB: Uint16 = Uint16(8)
            val PAID_GIFT_PROPS_EXCEED_LIMIT: Uint16 = Uint16(9)
            val PAID_GIFT_PROPS_USER_OP_FREQUENTLY: Uint16 = Uint16(10)
            val PAID_GIFT_PROPS_USER_NOT_IN_MATCH: Uint16 = Uint16(11)
            val PAID_GIFT_PROPS_VOTESRV_ERR: Uint16 = Uint16(12)
            val PAID_GIFT_PROPS_VOTE_ALREADY_END: Uint16 = Uint16(13)
            val PAID_GIFT_PROPS_VOTE_PAUSE: Uint16 = Uint16(14)
            val PAID_GIFT_PROPS_YB_FREEZE: Uint16 = Uint16(103118)
        }
    }

    /**
     * 付费礼物请求
     */
    class PSendGiftReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI) {

        /**
         * 礼物类型
         */
        var type: Uint32 = Uint32(0)

        /**
         * 礼物数量
         */
        var num: Uint32 = Uint32(0)

        /**
         * 送礼者id
         */
        var fromId: Uint32 = Uint32(0)

        /**
         * 收礼者id
         */
        var toId: Uint32 = Uint32(0)

        /**
         * 业务频道id
         */
        var channelId: Uint32 = Uint32(0)

        /**
         * 送礼者nick
         */
        var fromName: String = ""

        /**
         * 收礼者nick
         */
        var toName: String = ""

        /**
         * 扩展字段
         */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * app 这一方的扩展字段
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Pushes the same nine fields in the same order as PSendPackageGiftReq. If the two layouts
         * ever diverge, each encoder must be edited separately.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(channelId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PSendGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }
    }

    /**
     * Builds one array of Class objects and passes it to ProtosMapper.add. The Marshallable
     * single-entry classes are left out, because they only travel inside the merge messages.
     */
    fun registerProtocols() {
        // Thirteen classes: four request/response pairs for config, prop query, prop send and paid
        // send; three broadcasts; and the bullet-screen pair.
        val protocols = arrayOf(

                MPGiftProtocol.PGetGiftConfigReqMob::class.java, MPGiftProtocol.PGetGiftConfigRspMob::class.java,
                // 免费礼物查询
                MPGiftProtocol.MobQueryPropsReq::class.java, MPGiftProtocol.MobQueryPropsRsp::class.java,
                // 发送免费礼物
                MPGiftProtocol.PSendPackageGiftReq::class.java, MPGiftProtocol.PSendPackageGiftRsp::class.java,

                //送礼物行为
                MPGiftProtocol.PSendGiftReq::class.java, MPGiftProtocol.PSendGiftRsp::class.java,

                MPGiftProtocol.PPaidGiftBroadcastMerge::class.java, MPGiftProtocol.ComboFloatEffectsMobBC::class.java, MPGiftProtocol.MobFreePropsBroadcastMerge::class.java,

                //查询弹幕权限
                MPGiftProtocol.PMeiPaiBulletScreenStatusReq::class.java, MPGiftProtocol.PMeiPaiBulletScreenStatusRsp::class.java
        )
        // The spread operator passes each array element as a separate vararg, not the array as one
        // argument.
        ProtosMapper.add(*protocols)
    }

    /**
     * 付费礼物广播信息，可合并广播.
     * 频道内付费礼物广播
     */
    class PPaidGiftBroadcastMerge : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.PAID_GIFT_BROADCASTMERGE) {
        /**
         * 广播数据.  PPaidGiftBroadcastSingle
         */
        var broadcastArray: MutableList<PPaidGiftBroadcastSingle> = mutableListOf()

        /**
         * app 那一方 拓展字段
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Writes the list of single broadcasts first, then the extension map. Each list element
         * writes itself through its marshall into this same Pack.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalColMarshallable(pack, broadcastArray)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        /**
         * The class token tells the collection helper which element type to create for each entry
         * it decodes into broadcastArray. Its unmarshall then reads that entry's fields.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            UnmarshalContainer.unmarshalColMarshallable(unpack, broadcastArray, PPaidGiftBroadcastSingle::class.java)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return ("PPaidGiftBroadcastMerge{"
                    + "broadcastArray=" + broadcastArray
                    + ", extendInfo=" + extendInfo
                    + "}")
        }
    }

    /**
     * Carries only a list of free-prop single entries; unlike the paid merge, it has no trailing
     * extension map on the wire.
     */
    class MobFreePropsBroadcastMerge : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MOB_FREE_PROPS_BROADCAST_MERGE) {
        var broadcastArray: MutableList<MobFreePropsBroadcastSingle> = mutableListOf()

        /**
         * The whole body is the encoded list, with nothing before or after it.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalColMarshallable(pack, broadcastArray)
            bs.bytes = pack.toBytes()
        }

        /**
         * Decodes into the existing broadcastArray, building each element as
         * MobFreePropsBroadcastSingle from the class token.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            UnmarshalContainer.unmarshalColMarshallable(unpack, broadcastArray, MobFreePropsBroadcastSingle::class.java)
        }

        override fun toString(): String {
            return ("MobFreePropsBroadcastMerge{"
                    + "broadcastArray=" + broadcastArray
                    + "}")
        }
    }

    /* --- 连刷 --- */
    class ComboFloatEffectsMobBC : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MOB_BC_COMBO_FLOAT_EFFECTS) {
        /**
         * 广播信息的所在主频道号
         */
        var topch: Uint32 = Uint32(0)
        /**
         * 广播信息的所在子频道号
         */
        var subch: Uint32 = Uint32(0)
        /**
         * 送礼人UID
         */
        var fromid: Uint32 = Uint32(0)
        /**
         * 收礼人UID
         */
        var toid: Uint32 = Uint32(0)
        /**
         * 送礼人昵称
         */
        var fromNick: String = ""
        /**
         * 收礼人昵称
         */
        var toNick: String = ""
        /**
         * 礼物类型
         */
        var type: Uint32 = Uint32(0)
        /**
         * 礼物数量
         */
        var num: Uint32 = Uint32(0)
        /**
         * 升级提示效果
         */
        var effectLv: Uint32 = Uint32(0)
        /**
         * 显示升级效果
         */
        var showEffect: Uint32 = Uint32(0)
        /**
         * 当前连刷计数
         */
        var nowCombo: Uint32 = Uint32(0)
        /**
         * 下一升级提示连刷计数
         */
        var nextCombo: Uint32 = Uint32(0)
        /**
         * 扩展字段
         */
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Pushes twelve scalars in the order topch, subch, fromid, toid, fromNick, toNick, type,
         * num, effectLv, showEffect, nowCombo, nextCombo, then the extend map.
         */
        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(topch)
            p.push(subch)
            p.push(fromid)
            p.push(toid)
            p.push(fromNick)
            p.push(toNick)
            p.push(type)
            p.push(num)
            p.push(effectLv)
            p.push(showEffect)
            p.push(nowCombo)
            p.push(nextCombo)
            MarshalContainer.marshalMapStringString(p, extend)
            bs.bytes = p.toBytes()
        }

        /**
         * Pops the same twelve values in the same order toString(bs) pushes them. Inserting a
         * field in one method but not the other misaligns every field after it.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            topch = up.popUint32()
            subch = up.popUint32()
            fromid = up.popUint32()
            toid = up.popUint32()
            fromNick = up.popString()
            toNick = up.popString()
            type = up.popUint32()
            num = up.popUint32()
            effectLv = up.popUint32()
            showEffect = up.popUint32()
            nowCombo = up.popUint32()
            nextCombo = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return ("ComboFloatEffectsMobBC{"
                    + "topCh=" + topch
                    + ", subCh=" + subch
                    + ", fromId=" + fromid
                    + ", toId=" + toid
                    + ", fromNick='" + fromNick + '\''
                    + ", toNick='" + toNick + '\''
                    + ", type=" + type
                    + ", num=" + num
                    + ", effectLv=" + effectLv
                    + ", showEffect=" + showEffect
                    + ", nowCombo=" + nowCombo
                    + ", nextCombo=" + nextCombo
                    + ", extend=" + extend
                    + "}")
        }
    }

    /**
     * Not a message itself: it has no min type and no ByteString. The merge message writes and
     * reads it through the Pack or Unpack it passes in.
     */
    class PPaidGiftBroadcastSingle : Marshallable {
        /**
         * 礼物类型 type
         */
        var type: Uint32 = Uint32(0)

        /**
         * 礼物数量
         */
        var num: Uint32 = Uint32(0)

        /**
         * 送礼者id
         */
        var fromId: Uint32 = Uint32(0)

        /**
         * 收礼者id
         */
        var toId: Uint32 = Uint32(0)

        /**
         * 送礼者nick
         */
        var fromName: String = ""

        /**
         * 收礼者nick
         */
        var toName: String = ""

        /**
         * 扩展字段
         */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Writes into the caller's Pack and does not set any bytes itself. The outer message
         * produces the final byte array after all entries are written.
         */
        override fun marshall(pack: Pack) {
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
        }

        /**
         * Reads from the Unpack position left by the previous list entry. Its field order must
         * match marshall exactly, or every following entry in the list is read misaligned.
         */
        override fun unmarshall(up: Unpack) {
            type = up.popUint32()
            num = up.popUint32()
            fromId = up.popUint32()
            toId = up.popUint32()
            fromName = up.popString()
            toName = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, detailInfo)
        }

        override fun toString(): String {
            return ("PPaidGiftBroadcastSingle{"
                    + "type=" + type
                    + ", num=" + num
                    + ", fromId=" + fromId
                    + ", toId=" + toId
                    + ", fromName='" + fromName + '\''
                    + ", toName='" + toName + '\''
                    + ", extend=" + detailInfo
                    + "}")
        }
    }

    /**
     * 获取礼物配置请求
     */
    class PGetGiftConfigReqMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_CONFIG_REQ_MEIPAI) {
        /**
         * 查询模块ID
         */
        var moduleId: Uint32 = Uint32(0)

        /**
         * 其他扩展信息
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Takes a nullable ByteString. The !! below throws NullPointerException when bs is null,
         * after the pack has already been built.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(moduleId)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            // The packed body is moduleId followed by the extension map.
            bs!!.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PGetGiftConfigReqMob(moduleId=$moduleId, extendInfo=$extendInfo)"
        }

    }

    /**
     * 获取礼物配置返回
     */
    class PGetGiftConfigRspMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_CONFIG_RSP_MEIPAI) {
        /**
         * web接口信息
         */
        var url: String = ""

        /**
         * Decoded as a collection of strings, placed between url and extendInfo.
         */
        var mInfo: MutableList<String> = mutableListOf()

        /**
         * 其他扩展信息
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * The body order is url, the string list, then the map. A null bs passes null bytes into
         * Unpack instead of failing at this line.
         */
        override fun unString(bs: ByteString?) {
            // The safe call yields null when bs is null; what Unpack then does with null depends
            // on that class.
            val unpack = Unpack(bs?.bytes)
            url = unpack.popString()
            UnmarshalContainer.unmarshalColString(unpack, mInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PGetGiftConfigRspMob(url='$url', mInfo=$mInfo, extendInfo=$extendInfo)"
        }
    }

    /**
     * 单条免费礼物广播消息
     */
    class MobFreePropsBroadcastSingle : Marshallable {

        /* 礼物类型：免费礼物的消息类型 */
        var type: Uint32 = Uint32(0)

        /* 礼物数量 */
        var num: Uint32 = Uint32(0)

        // 送礼者id
        var fromId: Uint32 = Uint32(0)

        // 收礼者id
        var toId: Uint32 = Uint32(0)

        // 送礼者nick
        var fromName: String = ""

        // 收礼者nick
        var toName: String = ""

        /* 扩展字段 */
        var detailInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Same wire layout as PPaidGiftBroadcastSingle.marshall: four Uint32 values, two strings,
         * then the detail map.
         */
        override fun marshall(pack: Pack) {
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
        }

        /**
         * Mirrors marshall field for field, reading from the Unpack that the merge message is
         * walking through.
         */
        override fun unmarshall(up: Unpack) {
            type = up.popUint32()
            num = up.popUint32()
            fromId = up.popUint32()
            toId = up.popUint32()
            fromName = up.popString()
            toName = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, detailInfo)
        }

        override fun toString(): String {
            return ("MobFreePropsBroadcastSingle{"
                    + "type=" + type
                    + ", num=" + num
                    + ", fromId=" + fromId
                    + ", toId=" + toId
                    + ", fromName='" + fromName + '\''
                    + ", toName='" + toName + '\''
                    + ", extend=" + detailInfo
                    + "}")
        }
    }

    /**
     * 请求登录用户 弹幕权限
     */
    class PMeiPaiBulletScreenStatusReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_BULLETSCREEN_STATUS_REQ) {

        /**
         * The only field of this request and so its whole body on the wire.
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * An empty extendInfo still writes an encoded map, so the body is never absent.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PMeiPaiBulletScreenStatusReq{" +
                    ", extendInfo=" + extendInfo +
                    "}"
        }
    }

    /**
     * 响应登录用户 弹幕权限
     */
    class PMeiPaiBulletScreenStatusRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_BULLETSCREEN_STATUS_RSP) {


        /**
         * 返回结果
         */
        var result: Uint32 = Uint32(0)

        /**
         * 弹幕权限状态
         */
        var status: Uint32 = Uint32(0)

        /**
         * A list of string maps, encoded as a collection between status and extendInfo.
         */
        var list: ArrayList<Map<String, String>> = ArrayList()
        /**
         * 扩展字段
         */
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Pushes result and status as 32-bit values, then the list of maps, then extendInfo.
         * unString reads them back in that order.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(result)
            pack.push(status)
            MarshalContainer.marshalColMapStringString(pack, list)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        /**
         * Decodes the list and the map into the existing objects held by list and extendInfo.
         */
        override fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32()
            status = unpack.popUint32()
            UnmarshalContainer.unmarshalColMapStringString(unpack, list)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PMeiPaiBulletScreenStatusRsp(result=$result," +
                    " status=$status," +
                    " list=$list, " +
                    "extendInfo=$extendInfo)"
        }

    }
}
