/*
 * Declares the calls a personal card view must accept: filling in user info, subscription state,
 * weekly contribution, fans and rank figures, fans group state, a medal and toasts.
 */
package com.teldafen.mobile.heytap.personalcard

import com.yy.mobile.medal.core.MedalInfo
import com.yy.mobile.mvp.MvpView
import com.yymobile.core.profile.EntUserInfo
import com.yymobile.core.user.UserInfo

interface IPersonalCardView : MvpView {
    fun initView(entUserInfo: EntUserInfo, icon: String)

    fun updateUserInfoDetail(uid: Long, userInfo: UserInfo)

    fun updateSubscribeStatus(hasSubscribed: Boolean)

    fun setWeeklyContribution(count: Long)

    fun setFansCount(fansCount: Int)

    fun setUserRank(level: Int)

    fun setFansGroup(opened: Boolean, fansGroupCount: Int, fansGroupName: String)


    fun toast(stringResId: Int)

    fun toast(message: String)

    /**
     * Unlike the setters, this one returns data from the view to its caller.
     */
    fun getRecentSpeaks(): List<String>

    fun setCuteNewMedal(medal: MedalInfo)


}
