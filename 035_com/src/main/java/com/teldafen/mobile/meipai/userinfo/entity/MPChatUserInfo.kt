/*
 * Immutable chat user record implementing MPUserInfo; Gson SerializedName ties each constructor
 * field to its JSON key.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.google.gson.annotations.SerializedName
import com.yy.mobile.util.DontProguardClass

/**
 * 用户聊天信息
 */
@DontProguardClass
data class MPChatUserInfo(

        @SerializedName("mpuid")
        val mpuid: Long = 0,

        @SerializedName("nickname")
        val nickname: String = "",

        @SerializedName("avatar")
        val avatar: String = "",

        @SerializedName("userLevel")
        val userLevel: Int = 1,

        @SerializedName("userLevelIcon")
        val userLevelIcon: String? = "",

        @SerializedName("medalList")
        val medalList: List<MPMedal> = emptyList()

) : MPUserInfo {
    /**
     * As a body property, uid is ignored by equals, hashCode and copy, and it starts at -1 while
     * mpuid starts at 0.
     */
    override var uid: Long = -1L
}
