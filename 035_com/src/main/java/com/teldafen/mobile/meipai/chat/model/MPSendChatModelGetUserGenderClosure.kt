/*
 * Maps the personal card's sex field onto the platform Gender enum.
 */
package com.teldafen.mobile.meipai.chat.model

import com.teldafen.mobile.meipai.SEX_MAN
import com.teldafen.mobile.meipai.SEX_WOMAN
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yymobile.core.user.Gender
import io.reactivex.functions.Function

/**
 * 美拍性别转为 yy 性别
 */
internal object MPSendChatModelGetUserGenderClosure : Function<MPPersonalCardUserInfo, Gender> {
    /**
     * Any value other than the two known constants, including an unset one, maps to
     * Gender.Unknown.
     */
    override fun apply(info: MPPersonalCardUserInfo): Gender = when (info.sex) {
        SEX_MAN -> Gender.Male
        SEX_WOMAN -> Gender.Female
        else -> Gender.Unknown
    }
}
