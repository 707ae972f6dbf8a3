/*
 * Gson-mapped response body for a share broadcast.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName

/**
 * extInfo is kept as a plain string and is not parsed here.
 */
data class MPShareBroadcastRspData(
    @SerializedName("extInfo")
    val extInfo: String
)
