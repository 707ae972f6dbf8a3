/*
 * Ranking messages that travel over a binary protocol, where each message is identified by one
 * shared max type and its own min type. The request writes its fields as a JSON object and pushes
 * it into a Pack as one string. The response and the two broadcasts pop one string and parse it as
 * JSON, and when that string is empty every field keeps its default. registerProtocols hands all
 * four classes to the protocol mapper.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import org.json.JSONObject

class MPHourlistProtocol {

    /**
     * The max type shared by every message in this file.
     */
    object MsgMaxType {
        val MSG_MAX_TYPE_MEIPAI_ANCHORRANK: Uint32 = Uint32(8884); //排行榜 

    };

    /**
     * The min types that tell the request, the response and the two broadcasts apart.
     */
    object MsgMinType {

        val RANK_REQ_MEIPAI: Uint32 = Uint32(1003);
        val RANK_RSP_MEIPAI: Uint32 = Uint32(1004);
        val RANK_BC_SWITCH_MEIPAI: Uint32 = Uint32(1005);
        val RANK_BC_MEIPAI: Uint32 = Uint32(1009);


    }

    class PAnchorRankReqMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.RANK_REQ_MEIPAI) {

        var uid: Uint32 = Uint32(0);
        var channelId: Uint32 = Uint32(0)
        var version: String = ""

        /**
         * Writes the request as one packed JSON string, and bs must be non-null. The uid goes out
         * under the "anchorUid" key: uid 5 and channelId 7 give a JSON object with anchorUid 5,
         * channelId 7 and version.
         */
        override fun toString(bs: ByteString?) {

            var jsonObj = JSONObject();
            jsonObj.put("anchorUid", uid.longValue());
            jsonObj.put("channelId", channelId.longValue());
            jsonObj.put("version", version);

            var pack = Pack();
            pack.push(jsonObj.toString());
            bs!!.bytes = pack.toBytes();
        }

        override fun toString(): String {
            return "PAnchorRankReqMob(uid=$uid, channelId=$channelId, version=$version)"
        }
    }

    class PAnchorRankRspMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.RANK_RSP_MEIPAI) {
        var code: Int = 0
        var msg: String = ""
        /**
         * Filled only when the reply has a "data" object. All three keys are then present, and
         * absent values read as 0.
         */
        var data: MutableMap<String, Int> = mutableMapOf()
        override fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes);
            val result = unpack.popString()
            // An empty payload leaves code, msg and data at their defaults.
            if (!StringUtils.isEmpty(result)) {
                var jobj = JSONObject(result);
                code = jobj.optInt("code");
                msg = jobj.optString("message");
                var dataObj = jobj.optJSONObject("data");
                if (dataObj != null) {
                    data.put("rank", dataObj.optInt("rank"));
                    data.put("show", dataObj.optInt("show"));
                    data.put("rankSwitch", dataObj.optInt("rankSwitch"));
                }
            }

        }

        override fun toString(): String {
            return "PDiamondCountRspMob(code='$code' msg='$msg' data=$data)"
        }

    }

    /**
     * Unlike the response, this broadcast reads rank and rankSwitch from the top level of the
     * JSON, not from a nested "data" object.
     */
    class PAnchorRankBC : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.RANK_BC_MEIPAI) {
        var code: Int = 0
        var msg: String = ""
        var rank: Long = 0
        var rankSwitch: Int = 0
        override fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes);
            val result = unpack.popString()
            if (!StringUtils.isEmpty(result)) {
                var jobj = JSONObject(result);
                code = jobj.optInt("code");
                msg = jobj.optString("message");
                // An absent rank reads as 0.
                rank = jobj.optLong("rank");
                rankSwitch = jobj.optInt("rankSwitch");
            }
        }

        override fun toString(): String {
            return "PAnchorRankBC(code=$code, msg='$msg', rank=$rank, rankSwitch=$rankSwitch)"
        }


    }

    /**
     * This broadcast carries only the show value, plus code and message.
     */
    class PAnchorRankSwitchBC : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.RANK_BC_SWITCH_MEIPAI) {
        var code: Int = 0
        var msg: String = ""
        var show: Int = 0
        override fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes);
            val result = unpack.popString()
            if (!StringUtils.isEmpty(result)) {
                var jobj = JSONObject(result);
                code = jobj.optInt("code");
                msg = jobj.optString("message");
                show = jobj.optInt("show");
            }
        }

        override fun toString(): String {
            return "PAnchorRankSwitchBC(code=$code, msg='$msg', show=$show)"
        }


    }
    companion object {
        /**
         * All four message classes are added together in a single call.
         */
        fun registerProtocols() {
            ProtosMapper.add(PAnchorRankReqMob::class.java,
                    PAnchorRankRspMob::class.java,
                    PAnchorRankBC::class.java,
                    PAnchorRankSwitchBC::class.java

            )
        }
    }
}
