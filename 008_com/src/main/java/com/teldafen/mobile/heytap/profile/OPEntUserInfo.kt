/*
 * Builds an EntUserInfo whose fields are set in the constructor, with gender defaulting to 0. It
 * adds non-null views of the nickname and gender, and OPProfileSyner stores one in the profile
 * core.
 */
package com.teldafen.mobile.heytap.profile

import com.yymobile.core.profile.EntUserInfo

/**
 * OPPO 直播间的用户资料。
 */
class OPEntUserInfo(uid: Long, nickName: String?, logo: String?, gender: Int = 0) : EntUserInfo() {
    init {
        this.uid = uid
        this.nickName = nickName
        this.logo = logo
        this.gender = gender
    }

    /** 昵称，未设置时为空串 */
    val nick: String get() = nickName ?: ""

    /** 性别：0 女，1 男 */
    val sex: Int get() = gender

    override fun toString(): String = "OPEntUserInfo(uid=$uid, nickName=$nickName, logo=$logo, gender=$gender)"
}
