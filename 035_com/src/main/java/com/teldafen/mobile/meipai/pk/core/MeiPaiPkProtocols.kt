/*
 * Defines the messages for PK invitations and invite settings, each written or read with the
 * Pack/Unpack helpers. Every message passes MsgType.MAX as the first adapter argument and its own
 * MsgType value as the second. List requests write an optional string followed by the extendInfo
 * map. List responses read a result code, a list of string maps and an extendInfo map, and each
 * concrete class only fixes which message value it carries. The invite request, the notify and the
 * switch request each use their own field layout.
 */
package com.teldafen.mobile.meipai.pk.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * PK 邀请：推荐/好友列表、搜索好友、定向邀请、邀请设置
 */
class MeiPaiPkProtocols {

    /**
     * Most requests have an odd value and their response has the next even value (FRIEND_REQ 3,
     * FRIEND_RSP 4); INVITE_REQ 7 has no matching response class here, and 8 is PK_NOTIFY.
     */
    object MsgType {
        val MAX: Uint32 = Uint32(8889)
        val RECOMMEND_REQ: Uint32 = Uint32(1)
        val RECOMMEND_RSP: Uint32 = Uint32(2)
        val FRIEND_REQ: Uint32 = Uint32(3)
        val FRIEND_RSP: Uint32 = Uint32(4)
        val SEARCH_FRIEND_REQ: Uint32 = Uint32(5)
        val SEARCH_FRIEND_RSP: Uint32 = Uint32(6)
        val INVITE_REQ: Uint32 = Uint32(7)
        val PK_NOTIFY: Uint32 = Uint32(8)
        val GET_FRIEND_CONFIG_REQ: Uint32 = Uint32(9)
        val GET_FRIEND_CONFIG_RSP: Uint32 = Uint32(10)
        val FRI_PK_SWITCH_REQ: Uint32 = Uint32(11)
        val FRI_PK_SWITCH_RSP: Uint32 = Uint32(12)
    }

    /** 请求：extendInfo 之前可带一个字符串参数 */
    open class PMeipaiPKListReq(min: Uint32, private val param: String? = null) : EntProtocolAdapter(MsgType.MAX, min) {
        /**
         * LinkedHashMap keeps insertion order, so map entries are marshalled in the order callers
         * put them.
         */
        @JvmField
        var extendInfo: MutableMap<String, String> = LinkedHashMap()

        /**
         * Field order is the wire layout: the string goes out only when param is non-null.
         * PMeipaiPKSearchFriendReq("abc") packs "abc" and then the map, while the recommend and
         * friend requests pack only the map; bs must be non-null or the !! throws.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            param?.let { pack.push(it) }
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs!!.bytes = pack.toBytes()
        }
    }

    /** 用户列表：每项 uid、head_url、name、gender、status */
    open class PMeipaiPKListRsp(min: Uint32) : EntProtocolAdapter(MsgType.MAX, min) {
        @JvmField
        var result: Uint32 = Uint32(0)
        @JvmField
        var dataset: MutableList<Map<String, String>> = ArrayList()
        @JvmField
        var extendInfo: MutableMap<String, String> = LinkedHashMap()

        /**
         * The reads follow the order the fields arrive in: result, then the user rows as a
         * collection of string maps, then extendInfo; reordering these lines would misparse the
         * payload.
         */
        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32()
            UnmarshalContainer.unmarshalColMapStringString(unpack, dataset)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        /**
         * javaClass.simpleName makes each subclass log its own name, e.g.
         * PMeipaiPKFriendRsp(result=...).
         */
        override fun toString(): String = "${javaClass.simpleName}(result=$result, dataset=$dataset, extendInfo=$extendInfo)"
    }

    class PMeipaiPKRecommendReq : PMeipaiPKListReq(MsgType.RECOMMEND_REQ)

    class PMeipaiPKRecommendRsp : PMeipaiPKListRsp(MsgType.RECOMMEND_RSP)

    class PMeipaiPKFriendReq : PMeipaiPKListReq(MsgType.FRIEND_REQ)

    class PMeipaiPKFriendRsp : PMeipaiPKListRsp(MsgType.FRIEND_RSP)

    class PMeipaiPKSearchFriendReq(keyword: String) : PMeipaiPKListReq(MsgType.SEARCH_FRIEND_REQ, keyword)

    class PMeipaiPKSearchFriendRsp : PMeipaiPKListRsp(MsgType.SEARCH_FRIEND_RSP)

    class PMeipaiPKInviteReq(private val uid: Long) : EntProtocolAdapter(MsgType.MAX, MsgType.INVITE_REQ) {
        override fun toString(bs: ByteString?) {
            // The body is only the target uid as one Uint32, with no extendInfo map.
            bs!!.bytes = Pack().push(Uint32(uid)).toBytes()
        }
    }

    /** 邀请结果：0 已发出（extendInfo iv_left_sec 等待秒数），1 对方 PK 中，6 不可邀请 */
    class PMeipaiPKNotify : EntProtocolAdapter(MsgType.MAX, MsgType.PK_NOTIFY) {
        @JvmField
        var result: Int = 0
        @JvmField
        var errDesc: String = ""
        @JvmField
        var extendInfo: MutableMap<String, String> = LinkedHashMap()

        override fun unString(bs: ByteString?) {
            val unpack = Unpack(bs?.bytes)
            result = unpack.popUint32().toInt()
            errDesc = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String = "PMeipaiPKNotify(result=$result, errDesc=$errDesc, extendInfo=$extendInfo)"
    }

    class PMeiPaiPKGetFriendConfigReq : PMeipaiPKListReq(MsgType.GET_FRIEND_CONFIG_REQ)

    /** extendInfo：friend_pk、stranger_pk，1 为开 */
    class PMeiPaiPKGetFriendConfigRsp : PMeipaiPKListRsp(MsgType.GET_FRIEND_CONFIG_RSP)

    /** stype 1 陌生人、2 好友；optype 1 开、0 关 */
    class PMeipaiPKFriPKSwitchReq(private val stype: Int, private val optype: Int) : PMeipaiPKListReq(MsgType.FRI_PK_SWITCH_REQ) {
        /**
         * Replaces the parent layout: two Uint32 values, stype then optype, come before the map,
         * so PMeipaiPKFriPKSwitchReq(2, 1) packs 2, 1 and then extendInfo, and no optional string
         * is written.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack().push(Uint32(stype)).push(Uint32(optype))
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs!!.bytes = pack.toBytes()
        }
    }

    class PMeipaiPKFriPKSwitchRsp : PMeipaiPKListRsp(MsgType.FRI_PK_SWITCH_RSP)
}
