package com.teldafen.mobile.meipai.chat.message.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * 消息中的图标：图片地址（http/https 或 local://image/...）、占位符序号、点击动作
 */
@DontProguardClass
data class MPCMIcon(
        @SerializedName("image")
        val image: String = "",

        @SerializedName("index")
        val index: Int = -1,

        @SerializedName("clickAction")
        val clickAction: String? = null
)
