/*
 * Answers two questions for the hourly-list entrance: whether the logged-in user owns the current
 * channel, and what the current top-mic anchor's hourly-list status is. The status query passes an
 * empty callback because the entrance receives the result as a bus event.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.content.Context
import com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.VersionUtil
import com.yymobile.core.ICoreManagerBase

/**
 * 小时榜入口：查询当前频道主播的小时榜状态(结果经总线回到入口)
 */
class HourlistEntrancePresenter : MvpPresenter<IHourlistEntranceView>() {

    /** 当前用户是否本频道主播 */
    fun isOwUser(): Boolean {
        val owUid = ICoreManagerBase.getChannelLinkCore().channelOwUid
        // A zero owner uid is rejected first, so two zero uids never count as a match.
        return owUid != 0L && owUid == LoginUtil.getUid()
    }

    fun queryHourlistStatus(context: Context) {
        val linkCore = ICoreManagerBase.getChannelLinkCore()
        // A missing channel info sends channel id 0, and nothing is sent when getCore returns
        // null.
        ICoreManagerBase.getCore(IMPHourlistCore::class.java)?.queryHourListStatus(linkCore.currentTopMicId,
            linkCore.currentChannelInfo?.topSid ?: 0L, VersionUtil.getLocalName(context)) {}
    }
}
