/*
 * Gson-mapped request body for a subscribe broadcast. It carries the anchor and fan uids and
 * nicknames plus the wrapped broadcast payload.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastWrapperData

/**
 * Uses the same idolUid and idolNick wire names as the share request, but has no share target or
 * URL.
 */
data class MPSubscribeBroadcastReqData(
    /** 主播的uid (String) */
    @SerializedName("idolUid")
    val anchorUid: String,
    @SerializedName("idolNick")
    val anchorNick: String,
    @SerializedName("fansUid")
    val fansUid: String,
    @SerializedName("fansNick")
    val fansNick: String,
    @SerializedName("extInfo")
    override val extInfo: MPCMBroadcastData
) : MPCMBroadcastWrapperData
