/*
 * Holds the third-party account data saved with a login and turns it into and out of a JSON string
 * for storage. Both converters use the same seven keys, so text written by toJson reads back
 * through fromJson.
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
         * Returns null for null input or text that cannot be parsed. Missing keys read back from
         * optString as empty strings, not null, so a null field stored by toJson returns as "".
         */
        fun fromJson(json: String?) = json?.runCatching {
            JSONObject(json).run {
                ThirdPartyInfo(
                        optString("MAGNET_UID"), optString("magnet_a"), optString("magnet_b"), optString("magnet_f"),
                        optString("magnet_c"), optString("magnet_d"), optString("magnet_e")
                )
            }
        }?.getOrNull()

        /**
         * A null info gives an empty string rather than null.
         */
        fun toJson(info: ThirdPartyInfo?) = info?.run {
            JSONObject().apply {
                put("MAGNET_UID", yyUid)
                put("magnet_a", openId)
                put("magnet_c", accessToken)
                put("magnet_d", accessExpires)
                put("magnet_e", refreshToken)
                put("magnet_b", nickName)
                put("magnet_f", avatar)
            }.toString()
        } ?: ""
    }
}
