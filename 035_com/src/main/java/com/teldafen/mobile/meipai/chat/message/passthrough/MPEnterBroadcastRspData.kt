/*
 * Gson-mapped entry of an enter broadcast response.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData

/**
 * Gson decodes extInfo through MPCMBroadcastDataDeserializer instead of default reflection, and
 * reads isIos as an Int.
 */
data class MPEnterBroadcastRspData(
        @SerializedName("aid")
        val aid: Long,
        @SerializedName("uid")
        val uid: Long,
        @SerializedName("nick")
        val nick: String,
        @SerializedName("isIos")
        val isIOS: Int,
        @SerializedName("extInfo")
        @JsonAdapter(MPCMBroadcastDataDeserializer::class)
        val extInfo: MPCMBroadcastData
)
