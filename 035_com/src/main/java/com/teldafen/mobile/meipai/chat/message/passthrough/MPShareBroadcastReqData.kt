/*
 * Gson-mapped request body for a share broadcast. It holds the anchor and fan uids and nicknames,
 * where the content was shared and its URL. It also wraps the broadcast payload as extInfo, which
 * satisfies MPCMBroadcastWrapperData.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastWrapperData

/**
 * anchorUid and anchorNick are sent as idolUid and idolNick, and every uid is sent as a String.
 */
data class MPShareBroadcastReqData(
    /** 主播的uid (String) */
    @SerializedName("idolUid")
    val anchorUid: String,
    /** 主播的昵称 */
    @SerializedName("idolNick")
    val anchorNick: String,
    /** 粉丝的uid (String) */
    @SerializedName("fansUid")
    val fansUid: String,
    /** 粉丝的昵称 */
    @SerializedName("fansNick")
    val fansNick: String,
    @SerializedName("shareTo")
    val shareTo: String,
    @SerializedName("shareUrl")
    val shareUrl: String,
    @SerializedName("extInfo")
    override val extInfo: MPCMBroadcastData
) : MPCMBroadcastWrapperData
