package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * @param mpuid 美拍ID
 * @param nickname 昵称
 * @param avatar 头像
 * @param anchorLevel 秀场主播等级 默认为-1
 * @param anchorLevelIcon 秀场主播等级图标
 * @param subscribeStatus 是否关注 0: 未关注  1: 已关注  2: 互相关注
 * @param avatarFrame 头像挂件
 * @param sex 性别 [com.teldafen.mobile.meipai.SEX_MAN],[com.teldafen.mobile.meipai.SEX_WOMAN]
 * @param fans 粉丝数
 * @param city 地区
 * @param userLevel 秀场等级 默认为-1
 * @param userLevelIcon 秀场等级图标
 * @param signature 签名
 */

@DontProguardClass
data class MPPersonalCardUserInfo(
        var mpuid: Long = -1L,
        var nickname: String = "",
        var avatar: String = "",
        var anchorLevel: Int = -1,
        var anchorLevelIcon: String = "",
        var subscribeStatus: Int = -1,
        var avatarFrame: String = "",
        var sex: Int = -1,
        var fans: Int = -1,
        var city: String = "",
        var userLevel: Int = -1,
        var userLevelIcon: String = "",
        var signature: String = "",
        var medalList: List<MPMedal> = listOf()

        ): MPUserInfo {
        /**
         * uid is declared in the body rather than the constructor, so the generated equals,
         * hashCode, toString and copy ignore it. Two cards that differ only in uid compare equal,
         * and copy() gives the new object uid -1 instead of carrying it over. -1 marks an unset
         * uid, as with mpuid.
         */
        override var uid: Long = -1L
}
