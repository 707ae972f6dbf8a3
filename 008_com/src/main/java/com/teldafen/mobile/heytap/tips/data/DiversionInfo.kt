/*
 * Holds one guide entry that Gson fills from JSON keys matching the annotations: avatar, guide
 * message, nickname and three numeric ids.
 */
package com.teldafen.mobile.heytap.tips.data

import com.google.gson.annotations.SerializedName

data class DiversionInfo(
    @SerializedName("avatar") val avatar: String,
    @SerializedName("guideMsg") val guideMsg: String,
    @SerializedName("nick") val nick: String,
    @SerializedName("sid") val sid: Long,
    @SerializedName("ssid") val ssid: Long,
    @SerializedName("uid") val uid: Long
)
