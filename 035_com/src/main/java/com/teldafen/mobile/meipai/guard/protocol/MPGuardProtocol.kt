/*
 * Defines the request, response and notification messages of the guard feature, all sharing one
 * max type and each carrying its own min type. Request classes build their body by pushing fields
 * into a Pack in a fixed order and storing the bytes in the supplied ByteString. Response and
 * notification classes read a received body with Unpack in the same fixed order, so field order
 * here must match the peer exactly. registerProtocols passes all twelve message classes to
 * ProtosMapper.add in one call.
 */
package com.teldafen.mobile.meipai.guard.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

object MPGuardProtocol {
    /**
     * Max type shared by every message class below; each class pairs it with its own min type when
     * calling the EntProtocolAdapter constructor.
     */
    val MSG_MAX_TYPE_MP_GUARD = Uint32(8881)

    /**
     * Min type codes. A request and its response use consecutive values (1 and 2, 3 and 4, 7 and
     * 8, 11 and 12). Codes 5, 9, 10 and 13 are notifications with no matching request, and no
     * constant uses 6.
     */
    object MsgMinType {
        //贵族配置 查询
        val QUERY_MP_GUARD_CONF_REQ = Uint32(1)
        val QUERY_MP_GUARD_CONF_RSP = Uint32(2)
        //开通贵族 请求
        val USER_BUY_MP_GUARD_REQ = Uint32(3)
        val USER_BUY_MP_GUARD_RSP = Uint32(4)
        //用户开通贵族通知 单播
        val NOTIFY_USER_BUY_MP_GUARD = Uint32(5)
        //用户贵族信息查询
        val QUERY_USER_GUARD_INFO_REQ = Uint32(7)
        val QUERY_USER_GUARD_INFO_RSP = Uint32(8)
        //用户贵族信息变化通知 单播
        val NOTIFY_MP_TOP_GUARD_CHANGE = Uint32(9)
        //贵族信息通知 房间广播
        val NOTIFY_MP_ENTER_GUARD_INFO = Uint32(10)
        //贵族信息列表查询
        val QUERY_GUARD_INFO_LIST_REQ = Uint32(11)
        val QUERY_GUARD_INFO_LIST_RSP = Uint32(12)
        //贵族专属礼物彩蛋下发通知
        val NOTIFY_MP_GUARD_GIFT_EGG_INFO = Uint32(13)
    }


    /**
     * Config query request whose whole body is the extendInfo map.
     */
    class PQueryMPGuardConfReqMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_MP_GUARD_CONF_REQ) {
        //1:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val p = Pack()
            MarshalContainer.marshalMapStringString(p, extendInfo)
            // The caller must pass a non-null ByteString, because the !! throws
            // NullPointerException on null. The packed bytes replace whatever bs held before.
            bs!!.bytes = p.toBytes()
        }

        override fun toString():String{
            return "PQueryMPGuardConfReqMob(extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Answer to PQueryMPGuardConfReqMob, matched by min type 2 following 1.
     */
    class PQueryMPGuardConfRspMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_MP_GUARD_CONF_RSP) {
        //1:result
        var result = Uint32(0)
        //2:guardInfoList
        var guardConfList: MutableList<Map<String, String>> = mutableListOf()
        //3:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Reads in wire order: a uint32 result, then a list of string maps, then the extend map.
         * Reading these in any other order would misalign every field after the first.
         */
        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            result = p.popUint32()
            // The field is never reassigned here, so decoded entries reach this object only
            // through the list instance passed in.
            UnmarshalContainer.unmarshalColMapStringString(p, guardConfList)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PQueryMPGuardConfRspMob(result=" + result + ", guardInfoList=" + guardConfList  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Buy request sent with the buyer's choice of goods and the target anchor.
     */
    class PUserBuyMPGuardReqMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.USER_BUY_MP_GUARD_REQ) {
        //1:goods_id
        var buyType = Uint32(0)
        //2:anchor_uid
        var anchorID = Uint32(0)
        //3:guard_info
        var guardInfo: MutableMap<String, String> = mutableMapOf()
        //4:extend_info
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val p = Pack()
            // The two uint32 values go first, buyType before anchorID, followed by guardInfo and
            // then extendInfo as string maps. PUserBuyMPGuardRspMob reads a result code first and
            // then these same fields in this same order.
            p.push(buyType)
            p.push(anchorID)
            MarshalContainer.marshalMapStringString(p, guardInfo)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs!!.bytes = p.toBytes()
        }

        override fun toString():String{
            return "PUserBuyMPGuardReqMob(buyType=" + buyType + ", anchorID=" + anchorID + ", guardInfo=" + guardInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    class PUserBuyMPGuardRspMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.USER_BUY_MP_GUARD_RSP) {
        //1:result
        var result =  Uint32(0)
        //2:goods_id
        var buyType =  Uint32(0)
        //3:anchor_uid
        var anchorID =  Uint32(0)
        //4:guard_info
        var guardInfo: Map<String, String> = mutableMapOf()
        //5:extend_info
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Decodes result, buyType and anchorID as three uint32 values, then the two maps.
         */
        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            result = p.popUint32()
            buyType = p.popUint32()
            anchorID = p.popUint32()
            // guardInfo is typed as a read-only Map but holds a mutable instance. That instance is
            // the only place the unmarshal call can put the decoded entries, because the field is
            // not reassigned.
            UnmarshalContainer.unmarshalMapStringString(p, guardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PUserBuyMPGuardRspMob" + "(result=" + result + ", buyType=" + buyType + ", "+" anchorID=" + anchorID + ", guardInfo=" + guardInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Notification received without a request. Its body has no result code, just two maps read in
     * order.
     */
    class PNotifyUserBuyGuardMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.NOTIFY_USER_BUY_MP_GUARD) {
        //1:userGuardInfo
        var userGuardInfo: Map<String, String> = mutableMapOf()
        //2:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            UnmarshalContainer.unmarshalMapStringString(p, userGuardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PNotifyUserBuyGuardMob(userGuardInfo=" + userGuardInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Request for the current user's guard status toward one anchor. It sends anchorID and then
     * extendInfo.
     */
    class PQueryUserGuardInfoMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_USER_GUARD_INFO_REQ) {
        //1:anchor_uid
        var anchorID = Uint32(0)
        //2:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val p = Pack()
            p.push(anchorID)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs!!.bytes = p.toBytes()
        }

        override fun toString():String{
            return "PQueryUserGuardInfoMob(anchorID=" + anchorID + ", extendInfo=" + extendInfo + ")"
        }
    }

    class PQueryUserGuardInfoRspMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_USER_GUARD_INFO_RSP) {
        //1:result
        var result = Uint32(0)
        //2:anchor_uid
        var anchorID = Uint32(0)
        //3:flag 0:未成为贵族，1：已成为贵族
        var flag = Uint32(0)
        /**
         * 4:guard_info
         * 有开通：
         *    uid：用户的UID
         *    anchor_uid：主播
         *    name：名称
         *    rank：贵族等级
         *    buy_num：连续开通月数
         *    start_time：开通时间，秒级时间戳
         *    expire_time：失效时间，秒级时间戳
         * 未开通为空
         */
        var userGuardInfo: Map<String, String> = mutableMapOf()


        //5 贵族勋章
        var topGuardInfo : Map<String,String> = mutableMapOf()

        /**
         * 6:extend_info
         */
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * The body carries three uint32 values and then three maps: result, anchorID, flag,
         * userGuardInfo, topGuardInfo, extendInfo. topGuardInfo sits between the user map and
         * extendInfo, so moving its read would put the wrong map into each later field.
         */
        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            result = p.popUint32()
            anchorID = p.popUint32()
            flag = p.popUint32()
            UnmarshalContainer.unmarshalMapStringString(p, userGuardInfo)
            UnmarshalContainer.unmarshalMapStringString(p,topGuardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PQueryUserGuardInfoRspMob(result=" + result + ", anchorID=" + anchorID + ", flag=" + flag + ", userGuardInfo=" + userGuardInfo + "" + ",topGuardInfo=" + topGuardInfo + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Change notification for the top guard entry. It is decoded from two maps and has no result
     * code.
     */
    class PNotifyTopGuardInfoMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.NOTIFY_MP_TOP_GUARD_CHANGE) {
        /**
         * 1:topGuardInfo
         *  uid：用户的UID
         *  anchor_uid：主播
         *  name：名称
         *  rank：贵族等级
         *  buy_num：连续开通月数
         *  start_time：开通时间，秒级时间戳
         *  expire_time：失效时间，秒级时间戳
         */
        var topGuardInfo: Map<String, String> = mutableMapOf()
        //2:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            UnmarshalContainer.unmarshalMapStringString(p, topGuardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PNotifyTopGuardInfoMob" + "(topGuardInfo=" + topGuardInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Paged list request. For example, anchorID 1001, offset 20 and limit 10 are pushed as three
     * uint32 values in that order, followed by the extendInfo map.
     */
    class PQueryGuardInfoListReqMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_GUARD_INFO_LIST_REQ) {
        //1: anchor_uid
        var anchorID = Uint32(0)
        //2: offset
        var offset = Uint32(0)
        //3：limit
        var limit = Uint32(0)
        //4：extend_info
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun toString(bs: ByteString?) {
            val p = Pack()
            p.push(anchorID)
            p.push(offset)
            p.push(limit)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs!!.bytes = p.toBytes()
        }

        override fun toString():String{
            return "PQueryGuardInfoListReqMob(anchorID=" + anchorID + ", offset=" + offset + ", limit=" + limit + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Answer to PQueryGuardInfoListReqMob. It has a uint32 result and count, a list of per-guard
     * maps, the caller's own map, and extendInfo.
     */
    class PQueryGuardInfoListRspMob  : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.QUERY_GUARD_INFO_LIST_RSP) {
        //1:result
        var result = Uint32(0)
        //2：count
        var count = Uint32(0)
        //3:guardInfoList
        var guardInfoList :MutableList<Map<String, String>> = mutableListOf()
        //4.userGuardInfo
        var userGuardInfo :MutableMap<String,String> = mutableMapOf()
        //5:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            result = p.popUint32()
            // count is read as its own field before the list. Nothing here checks it against
            // guardInfoList.size, so it can differ from the number of decoded entries.
            count = p.popUint32()
            UnmarshalContainer.unmarshalColMapStringString(p, guardInfoList)
            UnmarshalContainer.unmarshalMapStringString(p, userGuardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PQueryGuardInfoListRspMob" + "(result=" + result + ", anchorID=" + count + ", guardInfoList=" + guardInfoList  + ", userGuardInfo=" + userGuardInfo + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Notification with the guard info map and extendInfo, decoded in that order.
     */
    class PNotifyEnterGuardInfoMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.NOTIFY_MP_ENTER_GUARD_INFO) {
        //1:guardInfo
        var guardInfo: Map<String, String> = mutableMapOf()
        //2:extendInfo
        var extendInfo: Map<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            UnmarshalContainer.unmarshalMapStringString(p, guardInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PNotifyEnterGuardInfoMob(guardInfo=" + guardInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     *     1：egg_info  key uid 用户的uid anchor_uid 主播uid list_num 当前领取了多少领一次 total_num 总共多少个 expire_time  截止时间，秒级时间戳
     *     2：extend_info
     */
    class PNotifyGuardGiftEggInfoMob : EntProtocolAdapter(MSG_MAX_TYPE_MP_GUARD,MsgMinType.NOTIFY_MP_GUARD_GIFT_EGG_INFO) {
        /**
         * Holds the egg entries described above. They are filled through this existing map
         * instance, since unString never reassigns it.
         */
        var eggInfo: Map<String, String> = mutableMapOf()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Reads eggInfo first and extendInfo second. There is no result code and no request
         * counterpart.
         */
        override fun unString(bs: ByteString?) {
            val p = Unpack(bs?.bytes)
            UnmarshalContainer.unmarshalMapStringString(p, eggInfo)
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo)
        }

        override fun toString():String{
            return "PNotifyEnterGuardInfoMob(eggInfo=" + eggInfo  + ", extendInfo=" + extendInfo + ")"
        }
    }

    /**
     * Passes every message class of this object to ProtosMapper.add in a single call: request,
     * response and notification classes together, twelve in all.
     */
    fun registerProtocols(){
        ProtosMapper.add(
                PQueryMPGuardConfReqMob::class.java,
                PQueryMPGuardConfRspMob::class.java,
                PUserBuyMPGuardReqMob::class.java,
                PUserBuyMPGuardRspMob::class.java,
                PNotifyUserBuyGuardMob::class.java,
                PQueryUserGuardInfoMob::class.java,
                PQueryUserGuardInfoRspMob::class.java,
                PNotifyTopGuardInfoMob::class.java,
                PQueryGuardInfoListReqMob::class.java,
                PQueryGuardInfoListRspMob::class.java,
                PNotifyEnterGuardInfoMob::class.java,
                PNotifyGuardGiftEggInfoMob::class.java

        )
    }
}
