/*
 * Holds a user's nickname, avatar, sex and two ids, and implements MPUserInfo by overriding uid.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * Every field has a default, so Kotlin also gives this class a no-argument constructor.
 */
@DontProguardClass
data class MPSimpleUserInfo(
        var nickname: String = "",
        var avatar: String = "",
        var sex: Int = -1,
        var mpUid: Long = -1L,
        override var uid: Long = -1L

): MPUserInfo
