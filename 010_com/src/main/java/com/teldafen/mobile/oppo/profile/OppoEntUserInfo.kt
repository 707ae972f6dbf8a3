/*
 * Extends EntUserInfo with mutable fields; strings start empty and sex starts at 0.
 */
package com.teldafen.mobile.oppo.profile

import com.yymobile.core.profile.EntUserInfo

/**
 * OPPO 用户资料：头像、昵称、性别（0 女，其余男）
 */
class OppoEntUserInfo : EntUserInfo() {
    var logo = ""
    var nick = ""
    var sex = 0
}
