package com.teldafen.mobile.meipai.chat.message.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * 消息中的用户昵称：uid、昵称、占位符序号、点击动作
 */
@DontProguardClass
data class MPCMUserInfo(
        @SerializedName("uid")
        val uid: Long = 0,

        @SerializedName("nickName")
        val nickName: String = "",

        @SerializedName("index")
        val index: Int = -1,

        @SerializedName("clickAction")
        val clickAction: String? = null
)
