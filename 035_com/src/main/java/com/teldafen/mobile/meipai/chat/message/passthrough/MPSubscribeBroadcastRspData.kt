/*
 * Gson-mapped response body for a subscribe broadcast.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName

/**
 * extInfo is kept as a raw string.
 */
data class MPSubscribeBroadcastRspData(
    @SerializedName("extInfo")
    val extInfo: String
)
