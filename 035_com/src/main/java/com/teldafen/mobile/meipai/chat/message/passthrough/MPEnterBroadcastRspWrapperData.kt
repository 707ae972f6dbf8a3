/*
 * Gson envelope whose "list" array holds the enter broadcast response entries.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.annotations.SerializedName

data class MPEnterBroadcastRspWrapperData(
        @SerializedName("list")
        val list: List<MPEnterBroadcastRspData>
)
