/*
 * Mutable basic user profile implementing MPUserInfo; numeric fields default to -1 and strings
 * default to empty.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 用户基础信息
 */
@DontProguardClass
data class MPBasicUserInfo(
        var mpuid: Long = -1L,
        var nickname: String = "",
        var avatar: String = "",
        var popularity: Int = -1,
        var times: Int = -1,
        var anchorLevel: Int = -1,
        var anchorLevelIcon: String = "",
        var subscribeStatus: Int = -1

) : MPUserInfo {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it.
     */
    override var uid: Long = -1
}
