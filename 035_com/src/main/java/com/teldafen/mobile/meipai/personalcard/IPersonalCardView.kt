/*
 * View contract driven by MeipaiPersonalCardPresenter, which calls dataArrive when card data loads
 * and updateSubscribeBtn after a follow change succeeds.
 */
package com.teldafen.mobile.meipai.personalcard

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.mvp.MvpView

/**
 * 个人卡片：资料到达、关注状态与粉丝/所在地的显示
 */
interface IPersonalCardView : MvpView {

    fun updateSubscribeBtn(isSubscribed: Boolean)

    fun initFansAndLocation(fansNum: Int, location: String)

    fun dataArrive(data: MPPersonalCardUserInfo)
}
