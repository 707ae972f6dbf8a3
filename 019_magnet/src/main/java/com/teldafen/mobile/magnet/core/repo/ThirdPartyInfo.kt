/*
 * Holds a user's third-party account details and converts them to and from a flat JSON string.
 * LoggedInState stores that string in StateStorage. toJson and fromJson use the same seven keys,
 * so a stored string reads back into the same fields.
 */
package com.teldafen.mobile.magnet.core.repo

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
         * Returns null for null input or for any parse failure, because the exception is caught.
         * Keys absent from the object come back as empty strings from optString, not as null.
         */
        fun fromJson(json: String?): ThirdPartyInfo? {
            if (json == null)
                return null
            try {
                val jo = JSONObject(json)
                return ThirdPartyInfo(
                    jo.optString("MAGNET_UID"),
                    jo.optString("magnet_a"),
                    jo.optString("magnet_b"),
                    jo.optString("magnet_f"),
                    jo.optString("magnet_c"),
                    jo.optString("magnet_d"),
                    jo.optString("magnet_e")
                )
            } catch (e: Exception) {
            }
            return null
        }

        /**
         * A null info yields an empty string, the same value that LogoutState and LoginSession
         * store to clear this entry.
         */
        fun toJson(info: ThirdPartyInfo?): String {
            if (info == null)
                return ""
            val json = JSONObject()
            json.put("MAGNET_UID", info.yyUid)
            json.put("magnet_a", info.openId)
            json.put("magnet_c", info.accessToken)
            json.put("magnet_d", info.accessExpires)
            json.put("magnet_e", info.refreshToken)
            json.put("magnet_b", info.nickName)
            json.put("magnet_f", info.avatar)
            return json.toString()
        }
    }
}
