/*
 * Defines three messages for the Meipai diamond ranking entry, all under max type 8884 and told
 * apart by min types 3, 4 and 15. The request writes a JSON text as the one packed string of its
 * payload. The response and the broadcast read one packed string back, parse it as JSON and copy
 * the values into public fields. registerProtocols passes all three classes to ProtosMapper.add in
 * one call.
 */
package com.teldafen.mobile.meipai.entrance.fanlist.core

import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import org.json.JSONObject

class MPFanlistProtocol {

    companion object {
        /**
         * Registers the request, the response and the broadcast together.
         */
        fun registerProtocols() {
            ProtosMapper.add(
                    PDiamondCountReqMob::class.java,
                    PDiamondCountRspMob::class.java,
                    PDiamonCountBC::class.java
            )
        }
    }

    /**
     * These min type values separate the three messages, which share the single max type below.
     */
    object MsgMinType {
        val DIAMOND_REQ_MEIPAI = Uint32(3L)
        val DIAMOND_RSP_MEIPAI = Uint32(4L)
        val DIAMOND_BC_MEIPAI = Uint32(15L)
    }

    object MsgMaxType {
        val MSG_MAX_TYPE_MEIPAI_DIAMOND = Uint32(8884L)
    }

    /**
     * 通过长链请求美拍钻石排行榜入口数据
     *
     * uid, //uint32（主播uid）
     * liveId, //String
     * version, //String (版本号）
     */
    class PDiamondCountReqMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_DIAMOND, MsgMinType.DIAMOND_REQ_MEIPAI) {

        var uid = Uint32(0)
        var liveId: String = ""
        var version: String = ""

        /**
         * Sends uid under the key "anchorUid" as a long, plus liveId and version. The whole JSON
         * text is pushed as one string.
         */
        override fun toString(bs: ByteString?) {
            val jsonObj = JSONObject()
            jsonObj.put("anchorUid", uid.longValue())
            jsonObj.put("liveId", liveId)
            jsonObj.put("version", version)
            val pack = Pack()
            pack.push(jsonObj.toString())

            // bs must not be null here, because !! throws NullPointerException on null.
            bs!!.setBytes(pack.toBytes())
        }

        override fun toString(): String {
            return "PDiamondCountReqMob(uid=$uid, liveId=$liveId, version=$version)"
        }
    }

    /**
     * 美拍钻石排行榜入口数据
     *
     * code,	// int
     * message,	// String
     * data.score 	// long
     * data.entryUrl	// String（排行榜url）
     */
    class PDiamondCountRspMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_DIAMOND, MsgMinType.DIAMOND_RSP_MEIPAI) {
        var code = 0
        var msg: String = ""
        var score: Long = 0L
        var url: String = ""

        /**
         * An empty payload string leaves code 0, msg "", score 0 and url "". Non-empty text that
         * is not a JSON object makes the JSONObject constructor throw JSONException.
         */
        override fun unString(bs: ByteString?) {

            val json = Unpack(bs?.bytes).popString()
            if (!(StringUtils.isEmpty(json))) {
                val jobj = JSONObject(json);
                // optInt gives 0 and optString gives "" when the key is missing.
                this.code = jobj.optInt("code")
                this.msg = jobj.optString("message")

                // optJSONObject returns null when "data" is missing or not an object, and the next
                // lines then fall back to default values.
                val dataObj = jobj.optJSONObject("data")

                // Example: {"code":0,"data":{"score":12}} yields score 12 and url "".
                score = dataObj?.optLong("score") ?: 0L
                url = dataObj?.optString("entryUrl") ?: ""

            }

        }

        override fun toString(): String {
            return "PDiamondCountRspMob(code='$code' msg='$msg' score=$score url=$url)"
        }
    }


    /**
     * 钻石排行榜数字变化广播
     *
     * code	int
     * message	String(操作信息)
     * data	Long(已获钻石数)
     *
     */
    class PDiamonCountBC : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_DIAMOND, MsgMinType.DIAMOND_BC_MEIPAI) {

        var code = 0
        var msg: String = ""
        var count: Long = 0L


        /**
         * The parsing matches the response, except that "data" is a plain number rather than an
         * object.
         */
        override fun unString(bs: ByteString?) {

            val json = Unpack(bs?.bytes).popString()

            if (!(StringUtils.isEmpty(json))) {
                val jobj = JSONObject(json);

                this.code = jobj.optInt("code")
                this.msg = jobj.optString("message")

                // optLong gives 0 when "data" is missing or cannot be read as a number.
                this.count = jobj.optLong("data")

            }

        }

        override fun toString(): String {
            return "PDiamonCountBC(code=$code, msg='$msg', count=$count)"
        }
    }

}
