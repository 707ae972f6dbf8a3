package com.teldafen.mobile.meipai.chat.message.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * 麦拍消息：带占位符的文本，占位符依次由 [users] 和 [icons] 按 index 填充
 */
@DontProguardClass
data class MPCMText(
        @SerializedName("users")
        val users: List<MPCMUserInfo> = emptyList(),

        @SerializedName("text")
        val text: String = "",

        @SerializedName("icons")
        val icons: List<MPCMIcon> = emptyList(),

        @SerializedName("textColor")
        val textColor: String? = null,

        @SerializedName("backgroundColor")
        val backgroundColor: String? = null
)
