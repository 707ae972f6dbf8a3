/*
 * Gson-mapped request payload for an enter broadcast, carrying user identity, optional device and
 * client fields, and an extInfo body that fills the MPCMBroadcastWrapperData contract.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastWrapperData

/**
 * isIos is a String that defaults to "0" when omitted, while the response type reads the same key
 * as an Int.
 */
data class MPEnterBroadcastReqData(
        @SerializedName("uid")
        val uid: Long,

        @SerializedName("nick")
        val nick: String,
        /**
         * 设备的MAC地址
         */
        @SerializedName("mac")
        val mac: String?,

        @SerializedName("imei")
        val imei: String?,

        @SerializedName("source")
        val source: String?,

        @SerializedName("version")
        val version: String?,

        @SerializedName("isIos")
        val isIos: String ="0",

        @SerializedName("aid")
        val aid: Long,

        @SerializedName("extInfo")
        override val extInfo: MPCMBroadcastData

) : MPCMBroadcastWrapperData
