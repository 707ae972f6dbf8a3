/*
 * Defines the fan club messages carried over the yyprotocol layer. Each nested class extends
 * EntProtocolAdapter with the shared max type 27 and its own min type, so that pair picks out one
 * message. Request classes override toString(ByteString?) to push their fields into a Pack and
 * hand the bytes to the given ByteString. Response and notify classes override unString to pop the
 * same kind of fields back out of an Unpack. The push or pop order in each method is the wire
 * layout, so a field can only be added or moved at the same position on both ends.
 * registerProtocols passes all twenty message classes to ProtosMapper.add in a single call.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Holds only nested declarations and one function, so it keeps no state of its own; each message
 * class is a mutable holder, one instance per message.
 */
object FansClubProtocol {
    /**
     * Every message class below passes this one max type to its adapter constructor, so all of
     * them share one group and differ only by min type.
     */
    object MsgMaxType {
        /**
         * 粉丝团协议的maxType，用于协议注册。
         */
        val MSG_MAX_TYPE_MEIPAI_FANCLUB = Uint32(27)
    }

    /**
     * 所有的协议消息类型.
     */
    object MsgMinType {
        /**
         * Server push with no paired request or response; PMobUserLevelUpNotify decodes it.
         */
        val MOB_USER_LEVEL_UP_NOTIFY = Uint32(1) //用户升级Push
        /**
         * Requests take odd numbers and each response takes the next number, e.g.
         * MOB_QRY_ACNHOR_FANCLUB_INFO_REQ 15 pairs with MOB_QRY_ACNHOR_FANCLUB_INFO_RSP 16.
         */
        val MOB_USER_FANCLUB_PAGE_REQ = Uint32(3)
        val MOB_USER_FANCLUB_PAGE_RSP = Uint32(4)
        val MOB_FANCLUB_ADMIN_REQ = Uint32(5)
        val MOB_FANCLUB_ADMIN_RSP = Uint32(6)
        val MOB_FANCLUB_CHANGE_NAME_REQ = Uint32(7)
        val MOB_FANCLUB_CHANGE_NAME_RSP = Uint32(8)
        /**
         * Numbers 2, 9 and 10 are not defined in this object, so no class here uses them.
         */
        val MOB_OPEN_UP_FANCLUB_REQ = Uint32(11)
        val MOB_OPEN_UP_FANCLUB_RSP = Uint32(12)
        val MOB_ANCHOR_FANCLUB_BASIC_REQ = Uint32(13)
        val MOB_ANCHOR_FANCLUB_BASIC_RSP = Uint32(14)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_REQ = Uint32(15)
        val MOB_QRY_ACNHOR_FANCLUB_INFO_RSP = Uint32(16)
        val MOB_QRY_USER_ACNHOR_RELATED_REQ = Uint32(17)
        val MOB_QRY_USER_ACNHOR_RELATED_RSP = Uint32(18)
        val MOB_USER_QUERY_MEDALS_REQ = Uint32(19)
        val MOB_USER_QUERY_MEDALS_RSP = Uint32(20)
        val MOB_USER_QUERY_OPT_MEDALS_REQ = Uint32(21)
        val MOB_USER_QUERY_OPT_MEDALS_RSP = Uint32(22)
        /**
         * Second push type, decoded by PMobUserOpenUpNotify; like 1, it has no request or response
         * partner.
         */
        val MOB_USER_OPEN_UP_NOTIRY = Uint32(23)
    }

    /**
     * Only unString is overridden, so in this object this message is read from the wire and never
     * packed.
     */
    class PMobUserOpenUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_OPEN_UP_NOTIRY) {
        /**
         * 信息
         */
        var msg: String = ""
        /**
         * yystring ->yystring
         */
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            // If bs is null, the safe call passes null bytes to Unpack, and Unpack alone decides
            // what happens with them.
            val up = Unpack(bs?.bytes)
            // On the wire the string comes first and the extend map second; reading them in any
            // other order would assign bytes to the wrong field.
            msg = up.popString()
            // The unmarshaller receives the field's existing map to fill, so extend itself is
            // never reassigned here.
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMobUserOpenUpNotify(msg='$msg', extend=$extend)"
        }


    }

    /**
     * Unlike PMobUserOpenUpNotify, this push starts with two Uint32 values before its string.
     */
    class PMobUserLevelUpNotify : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_LEVEL_UP_NOTIFY) {

        /**
         * 用户uid。
         */
        var uid: Uint32 = Uint32(0)
        /**
         * 用户等级。
         */
        var level: Uint32 = Uint32(0)
        /**
         * Third value on the wire, read after uid and level.
         */
        var msg: String = ""
        /**
         * Last value on the wire; it is filled in place by the map unmarshaller.
         */
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            // The fixed read order is uid, level, msg, extend, so the sender has to write the
            // values in exactly this sequence.
            uid = up.popUint32()
            level = up.popUint32()
            msg = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMobUserLevelUpNotify(uid=$uid, level=$level, msg='$msg', extend=$extend)"
        }

    }

    /**
     * Encode-only request; the server answers with PMpUserFanClubPageRsp, min type 4.
     */
    class PMpUserFanClubPageReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_REQ) {
        var userid: Uint32 = Uint32(0)
        var anchorId: Uint32 = Uint32(0)
        /**
         * yystring ->yystring
         */
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * This overload, which takes a ByteString, is the encode step, while the no-argument
         * toString below only builds a debug string; the layout is userid, anchorId, extend.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(userid)
            up.push(anchorId)
            MarshalContainer.marshalMapStringString(up, extend)
            // If bs is null, the safe call skips the write and the packed bytes are dropped with
            // no error.
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpUserFanClubPageReq(userid=$userid, anchorId=$anchorId, extend=$extend)"
        }


    }

    /**
     * The largest response here: two Uint32 values followed by eight container fields, all read in
     * declaration order.
     */
    class PMpUserFanClubPageRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_FANCLUB_PAGE_RSP) {
        var result: Uint32 = Uint32(0)
        var status: Uint32 = Uint32(0)
        var detailPageUrls: MutableMap<String, String> = mutableMapOf()
        var clubInfo: MutableMap<String, String> = mutableMapOf()
        var leaders: MutableList<String> = mutableListOf()
        var userInfo: MutableMap<String, String> = mutableMapOf()
        /**
         * A list of string maps, so it needs unmarshalColMapStringString rather than the
         * single-map reader.
         */
        var taskInfo: MutableList<Map<String, String>> = mutableListOf()
        var tips: MutableList<String> = mutableListOf()
        var moneybtn: MutableMap<String, String> = mutableMapOf()
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            status = up.popUint32()
            // After result and status the body alternates between maps and lists, and each reader
            // has to match the container kind the server wrote; for example, leaders is a string
            // list and userInfo is a map.
            UnmarshalContainer.unmarshalMapStringString(up, detailPageUrls)
            UnmarshalContainer.unmarshalMapStringString(up, clubInfo)
            UnmarshalContainer.unmarshalColString(up, leaders)
            UnmarshalContainer.unmarshalMapStringString(up, userInfo)
            // One list of maps sits between userInfo and tips; reading it with a plain map reader
            // would shift every later field.
            UnmarshalContainer.unmarshalColMapStringString(up, taskInfo)
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, moneybtn)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpUserFanClubPageRsp(result=$result, status=$status, detailPageUrls=$detailPageUrls," +
                    " clubInfo=$clubInfo, leaders=$leaders, userInfo=$userInfo, taskInfo=$taskInfo, tips=$tips, " +
                    "moneybtn=$moneybtn, extend=$extend)"
        }


    }

    /**
     * Carries only the anchor id and the extend map; the reply is PMpFanClubAdminRsp.
     */
    class PMpFanClubAdminReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorid)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpFanClubAdminReq(anchorid=$anchorid, extend=$extend)"
        }


    }

    class PMpFanClubAdminRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_ADMIN_RSP) {
        var result: Uint32 = Uint32(0)
        var name: String = ""
        var status: Uint32 = Uint32(0)
        var btntext: String = ""
        var tips: MutableList<String> = mutableListOf()
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Strings and numbers interleave: result, name, status, btntext, then the tips list and
         * the extend map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            name = up.popString()
            status = up.popUint32()
            btntext = up.popString()
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpFanClubAdminRsp(result=$result, name='$name', status=$status, btntext='$btntext', tips=$tips, extend=$extend)"
        }

    }

    /**
     * The reply to this request comes back as PMpFanClubChangeNameRsp, min type 8.
     */
    class PMpFanClubChangeNameReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_REQ) {
        var anchorUid: Uint32 = Uint32(0)
        var name: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Packs anchorUid, then the new name string, then extend; the reader takes them by
         * position, so the order is fixed.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorUid)
            up.push(name)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpFanClubChangeNameReq(anchorUid=$anchorUid, name='$name', extend=$extend)"
        }

    }

    class PMpFanClubChangeNameRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_FANCLUB_CHANGE_NAME_RSP) {
        var result: Uint32 = Uint32(0)
        var status: Uint32 = Uint32(0)
        var btntext: String = ""
        var tip: String = ""
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * Two Uint32 values, then two strings (btntext before tip), then the map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            status = up.popUint32()
            btntext = up.popString()
            tip = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpFanClubChangeNameRsp(result=$result, status=$status, btntext='$btntext', tip='$tip', extend=$extend)"
        }
    }

    /**
     * The reply is PMpOpenUpFanClubRsp, which also carries an opt value back.
     */
    class PMpOpenUpFanClubReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var months: Uint32 = Uint32(0)
        var opt: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * With anchorid=1001, months=3 and opt=1, the pack holds three Uint32 values in that
         * order, followed by the extend map. The server reads them by position, so swapping months
         * and opt would swap their meaning.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorid)
            up.push(months)
            up.push(opt)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpOpenUpFanClubReq(anchorid=$anchorid, months=$months, opt=$opt, extend=$extend)"
        }

    }

    /**
     * Ten fields, mixing Uint32 values and strings, end with the extend map.
     */
    class PMpOpenUpFanClubRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_OPEN_UP_FANCLUB_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var status: Uint32 = Uint32(0)
        var expire: Uint32 = Uint32(0)
        var medal: String = ""
        var level: Uint32 = Uint32(0)
        var clubname: String = ""
        var url: String = ""
        var opt: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * url and opt are read after clubname and before extend, so any new field has to be placed
         * against this exact sequence.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            status = up.popUint32()
            expire = up.popUint32()
            medal = up.popString()
            level = up.popUint32()
            clubname = up.popString()
            url = up.popString()
            opt = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpOpenUpFanClubRsp(result=$result, retmsg='$retmsg', status=$status, expire=$expire, medal='$medal'," +
                    " level=$level, clubname='$clubname', extend=$extend)"
        }
    }

    /**
     * Sends both a uid and an anchorid; the reply is PMpAnchorFanClubBasicRsp, min type 14.
     */
    class PMpAnchorFanClubBasicReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_REQ) {
        var uid: Uint32 = Uint32(0)
        var anchorid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(uid)
            up.push(anchorid)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpAnchorFanClubBasicReq(uid=$uid, anchorid=$anchorid, extend=$extend)"
        }

    }

    /**
     * The field declarations list status before level, but the wire order below does not follow
     * them.
     */
    class PMpAnchorFanClubBasicRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_ANCHOR_FANCLUB_BASIC_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var members: Uint32 = Uint32(0)
        var clubname: String = ""
        var status: Uint32 = Uint32(0)
        var level: Uint32 = Uint32(0)
        /**
         * This class names the field extends rather than extend; code that reads it has to use
         * this name.
         */
        var extends: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            members = up.popUint32()
            clubname = up.popString()
            // On the wire, level comes before status, the reverse of the field declarations, so
            // these two pops must stay in this order even if the fields are reordered.
            level = up.popUint32()
            status = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpAnchorFanClubBasicRsp(result=$result, retmsg='$retmsg', members=$members, clubname='$clubname', status=$status, level=$level, extends=$extends)"
        }
    }

    /**
     * start and limit are packed as given; nothing here checks their values, so a limit of 0 is
     * sent unchanged.
     */
    class PMpAnchorFanClubInfoReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var start: Uint32 = Uint32(0)
        var limit: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * The layout is anchorid, start, limit, then extend.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorid)
            up.push(start)
            up.push(limit)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpAnchorFanClubInfoReq(anchorid=$anchorid, start=$start, limit=$limit, extend=$extend)"
        }

    }

    /**
     * Fourteen fields mix a list of maps (records), a string list (topusers) and two trailing maps
     * (urls, then extend).
     */
    class PMpAnchorFanClubInfoRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_ACNHOR_FANCLUB_INFO_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var end: Uint32 = Uint32(0)
        var records: MutableList<Map<String, String>> = mutableListOf()
        var nickName: String = ""
        var avatar: String = ""
        var ranking: Uint32 = Uint32(0)
        var topusers: MutableList<String> = mutableListOf()
        var finished: Uint32 = Uint32(0)
        var medal: String = ""
        var clubName: String = ""
        var members: Uint32 = Uint32(0)
        var urls: MutableMap<String, String> = mutableMapOf()
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * end is read third, between retmsg and the records list, so it is known before the
         * records are parsed.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            end = up.popUint32()
            UnmarshalContainer.unmarshalColMapStringString(up, records)
            nickName = up.popString()
            avatar = up.popString()
            ranking = up.popUint32()
            UnmarshalContainer.unmarshalColString(up, topusers)
            finished = up.popUint32()
            medal = up.popString()
            clubName = up.popString()
            members = up.popUint32()
            // urls and extend are both string maps read back to back; swapping these two calls
            // would silently swap their contents.
            UnmarshalContainer.unmarshalMapStringString(up, urls)
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(): String {
            return "PMpAnchorFanClubInfoRsp(result=$result, retmsg='$retmsg', end=$end, records=$records, nickName='$nickName'," +
                    " avatar='$avatar', ranking=$ranking, topusers=$topusers, finished=$finished, medal='$medal', " +
                    "clubName='$clubName', members=$members, extend=$extend)"
        }

    }

    /**
     * The smallest request shape: one Uint32 and the extends map.
     */
    class PMpQryFanClubRelatdReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_REQ) {
        var anchorid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()

        /**
         * The reply is PMpQryFanClubRelatdRsp, min type 18.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorid)
            MarshalContainer.marshalMapStringString(up, extend)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpQryFanClubRelatdReq(anchorid=$anchorid, extend=$extend)"
        }


    }

    class PMpQryFanClubRelatdRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_QRY_USER_ACNHOR_RELATED_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var status: Uint32 = Uint32(0)
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads result, retmsg, status, then the extends map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            status = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpQryFanClubRelatdRsp(result=$result, retmsg='$retmsg', status=$status, extends=$extends)"
        }
    }

    /**
     * Has no anchor or user id; only start, limit and extends are sent.
     */
    class PMpQryUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_MEDALS_REQ) {
        var start: Uint32 = Uint32(0)
        var limit: Uint32 = Uint32(0)
        var extends: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            // Unlike the other requests, this one calls the adapter's toString(bs) before it packs
            // its own fields.
            super.toString(bs)
            val up = Pack()
            up.push(start)
            up.push(limit)
            MarshalContainer.marshalMapStringString(up, extends)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpQryUserMedalsReq(start=$start, limit=$limit, extends=$extends)"
        }
    }

    /**
     * The reply to PMpQryUserMedalsReq, matched by min type 20 following 19.
     */
    class PMpQryUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var end: Uint32 = Uint32(0)
        var help: String = ""
        var medals: MutableList<Map<String, String>> = mutableListOf()
        var tips: MutableList<String> = mutableListOf()
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * help is a string read after end; then come the medals list of maps, the tips string list
         * and the extends map.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            end = up.popUint32()
            help = up.popString()
            UnmarshalContainer.unmarshalColMapStringString(up, medals)
            UnmarshalContainer.unmarshalColString(up, tips)
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpQryUserMedalsRsp(result=$result, retmsg='$retmsg', end=$end, help='$help', medals=$medals, tips=$tips, extends=$extends)"
        }
    }

    /**
     * Uses min type 21, MOB_USER_QUERY_OPT_MEDALS_REQ; its reply is PMpOptUserMedalsRsp, min type
     * 22.
     */
    class PMpOptUserMedalsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_OPT_MEDALS_REQ) {
        var anchorId: Uint32 = Uint32(0)
        var opt: Uint32 = Uint32(0)
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * Packs anchorId, then opt, then extends.
         */
        override fun toString(bs: ByteString?) {
            val up = Pack()
            up.push(anchorId)
            up.push(opt)
            MarshalContainer.marshalMapStringString(up, extends)
            bs?.setBytes(up.toBytes())
        }

        override fun toString(): String {
            return "PMpOptUserMedalsReq(anchorId=$anchorId, opt=$opt, extends=$extends)"
        }

    }

    /**
     * Carries opt back between retmsg and the extends map.
     */
    class PMpOptUserMedalsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_FANCLUB, MsgMinType.MOB_USER_QUERY_OPT_MEDALS_RSP) {
        var result: Uint32 = Uint32(0)
        var retmsg: String = ""
        var opt: Uint32 = Uint32(0)
        var extends: MutableMap<String, String> = mutableMapOf()

        /**
         * Reads result, retmsg, opt, then extends, a different order from the request, which
         * starts with anchorId.
         */
        override fun unString(bs: ByteString?) {
            val up = Unpack(bs?.bytes)
            result = up.popUint32()
            retmsg = up.popString()
            opt = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extends)
        }

        override fun toString(): String {
            return "PMpOptUserMedalsRsp(result=$result, retmsg='$retmsg', extends=$extends)"
        }

    }

    /**
     * 注册本模块的所有协议。
     */
    fun registerProtocols() {
        // All twenty classes are passed in one call, covering requests, responses and both pushes;
        // a class left out of this list is not handed to ProtosMapper by this function.
        ProtosMapper.add(PMobUserLevelUpNotify::class.java,
                         PMpUserFanClubPageReq::class.java,
                         PMpUserFanClubPageRsp::class.java,
                         PMpFanClubAdminReq::class.java,
                         PMpFanClubAdminRsp::class.java,
                         PMpFanClubChangeNameReq::class.java,
                         PMpFanClubChangeNameRsp::class.java,
                         PMpOpenUpFanClubReq::class.java,
                         PMpOpenUpFanClubRsp::class.java,

                         PMpAnchorFanClubBasicReq::class.java,
                         PMpAnchorFanClubBasicRsp::class.java,
                         PMpAnchorFanClubInfoReq::class.java,
                         PMpAnchorFanClubInfoRsp::class.java,
                         PMpQryFanClubRelatdReq::class.java,
                         PMpQryFanClubRelatdRsp::class.java,
                         PMpQryUserMedalsReq::class.java,
                         PMpQryUserMedalsRsp::class.java,
                         PMpOptUserMedalsReq::class.java,
                         PMpOptUserMedalsRsp::class.java,
                         PMobUserOpenUpNotify::class.java
                        )
    }
}
