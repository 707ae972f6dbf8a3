/*
 * Defines the weekly-star request and response, each exchanged as a single packed JSON string. The
 * request writes the anchor uid and version into JSON and packs it. The response unpacks one
 * string and reads code, message, the switch and a giftId-to-tip map from it. Both share one max
 * type and differ by min type, and registerProtocols pairs them so a reply is decoded as the
 * response class.
 */
package com.teldafen.mobile.meipai.entrance.weeklist.core

import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter
import org.json.JSONObject

class MPWeeklistProtocol {

    object MsgMaxType {
        val MSG_MAX_TYPE_MEIPAI_ANCHORRANK: Uint32 = Uint32(8884) //排行榜
    }

    object MsgMinType {
        val WEEKSTAR_REQ_MEIPAI: Uint32 = Uint32(1011)
        val WEEKSTAR_RSP_MEIPAI: Uint32 = Uint32(1012)
    }

    /** JSON {anchorUid, version} packed as one string */
    class PWeekStarReqMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.WEEKSTAR_REQ_MEIPAI) {
        var uid: Uint32 = Uint32(0)
        var version: String = ""

        override fun toString(bs: ByteString?) {
            val jsonObj = JSONObject()
            jsonObj.put("anchorUid", uid.longValue())
            jsonObj.put("version", version)
            // bs!! requires the serializer to pass a buffer, and the packed JSON string replaces
            // its bytes.
            bs!!.bytes = Pack().push(jsonObj.toString()).toBytes()
        }

        override fun toString(): String {
            return "PWeekStarReqMob(uid=$uid, version=$version)"
        }
    }

    /** JSON {code, message, data: {switchs, presentTips: {giftId: tip}}} */
    class PWeekStarRspMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_TYPE_MEIPAI_ANCHORRANK, MsgMinType.WEEKSTAR_RSP_MEIPAI) {
        var code: Int = 0
        var msg: String = ""
        var switchs: Int = 0
        var presentTips: MutableMap<String, String> = mutableMapOf()

        override fun unString(bs: ByteString?) {
            val result = Unpack(bs?.bytes).popString()
            // An empty or missing string leaves every field at its default, so such a reply reads
            // as code 0 with no tips.
            if (!StringUtils.isEmpty(result)) {
                val jobj = JSONObject(result)
                code = jobj.optInt("code")
                msg = jobj.optString("message")
                // Without a data object, code and message are kept while switchs stays 0 and the
                // tip map stays empty.
                val dataObj = jobj.optJSONObject("data") ?: return
                switchs = dataObj.optInt("switchs")
                // A data object without presentTips still sets switchs.
                val tips = dataObj.optJSONObject("presentTips") ?: return
                // Each key becomes an entry with its value read as text, e.g. {"12":"tip"} gives
                // "12" -> "tip".
                for (key in tips.keys()) {
                    presentTips[key] = tips.optString(key)
                }
            }
        }

        override fun toString(): String {
            return "PWeekStarRspMob(code=$code, msg='$msg', switchs=$switchs, presentTips=$presentTips)"
        }
    }

    companion object {
        fun registerProtocols() {
            // Pairs the request with its response class; MPWeeklistCoreImpl calls this from its
            // init block.
            ProtosMapper.add(PWeekStarReqMob::class.java, PWeekStarRspMob::class.java)
        }
    }
}
