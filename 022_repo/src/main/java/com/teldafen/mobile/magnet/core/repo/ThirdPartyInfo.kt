/*
 * Holds a third-party account record and converts it to and from a JSON string with fixed keys.
 * toJson and fromJson mirror each other: the nick name travels as Base64 of its UTF-8 bytes, and
 * the other fields are written as plain strings.
 */
package com.teldafen.mobile.magnet.core.repo

import com.teldafen.mobile.magnet.core.util.Base64Utils
import org.json.JSONObject

data class ThirdPartyInfo(
    val yyUid: String,
    val openId: String?,
    val nickName: String?,
    val avatar: String?,
    val accessToken: String?,
    var accessExpires: String?,
    var refreshToken: String?
) {
    companion object {
        /**
         * Returns null for null input and for any parse or decode failure, because every exception
         * is caught.
         */
        fun fromJson(json: String?): ThirdPartyInfo? {
            if (json == null) return null
            var obj: JSONObject? = null
            try {
                obj = JSONObject(json)
                // optString yields an empty string for an absent key, so a field stored as null
                // comes back as "" rather than null.
                val yyUid = obj.optString("MAGNET_UID")
                val openId = obj.optString("magnet_a")
                val accessToken = obj.optString("magnet_c")
                val accessExpires = obj.optString("magnet_d")
                val refreshToken = obj.optString("magnet_e")
                // The nick name is stored Base64-encoded
                val base64 = obj.optString("magnet_b")
                var nickName = ""
                if (base64 != null) {
                    val nickNameBytes = Base64Utils.decode(base64, Base64Utils.NO_WRAP)
                    nickName = String(nickNameBytes, Charsets.UTF_8)
                }
                val avatar = obj.optString("magnet_f")
                return ThirdPartyInfo(yyUid, openId, nickName, avatar, accessToken, accessExpires, refreshToken)
            } catch (e: Exception) {
                return null
            }
        }

        fun toJson(data: ThirdPartyInfo?): String {
            // Null input gives "", which fromJson turns back into null because it fails to parse.
            if (data == null) return ""
            val obj = JSONObject()
            obj.put("MAGNET_UID", data.yyUid)
            // Putting a null value leaves the key out of the object.
            obj.put("magnet_a", data.openId)
            obj.put("magnet_c", data.accessToken)
            obj.put("magnet_d", data.accessExpires)
            obj.put("magnet_e", data.refreshToken)
            var base64 = ""
            if (data.nickName != null) {
                base64 = Base64Utils.encodeToString(data.nickName.toByteArray(Charsets.UTF_8), Base64Utils.NO_WRAP) ?: ""
            }
            obj.put("magnet_b", base64)
            obj.put("magnet_f", data.avatar)
            return obj.toString()
        }
    }
}
