/*
 * Gson envelope that wraps one DiversionInfo payload together with the response code and message.
 */
package com.teldafen.mobile.heytap.tips.data

import com.google.gson.annotations.SerializedName

data class DiversionInfoWrapper(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: DiversionInfo,
    @SerializedName("message") val message: String
)
