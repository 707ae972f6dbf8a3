/*
 * Turns fan-club bus events into LiveData values that the UI observes. Building the view model
 * binds it to the bus through its generated binder, and onCleared unbinds it. The page response
 * handler converts string maps into a FansClubBean. Status 0 gives club info with a price and
 * button text but no task. Any other status adds club name and intimacy progress. Status 2 also
 * sets expired and the price instead of the task list. The other handlers pass the event, or a
 * flag, straight into their LiveData.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.fansclub.bean.FansClubBean
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.bean.FansSubTask
import com.teldafen.mobile.meipai.fansclub.bean.FansTask
import com.teldafen.mobile.meipai.fansclub.bean.TopFans
import com.teldafen.mobile.meipai.fansclub.event.FansCLubPageDialogCloseEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.event.MPUserFanClubPageRspEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

/**
 * desc   : AudienceFanclubInfoViewModel 用来处理UI业务相关逻辑
 */
class AudienceFanclubInfoViewModel : ViewModel(), EventCompat {
    companion object {
        const val TAG = "AudienceFanclubInfoViewModel"
    }

    /**
     * Set only by onMPUserFanClubPageRsp, and only when the response result is 0.
     */
    var mAudienceFanclubInfoLiveData: MutableLiveData<FansClubBean> = MutableLiveData()

    var mFanClubUserOpenUpLiveData: MutableLiveData<FansClubUserOpenEvent> = MutableLiveData()

    var mFansClubOptMedalLiveData: MutableLiveData<FansClubUserOptMedalEvent> = MutableLiveData()

    /**
     * Written by both the close event and the channel leave event, so observers see whichever came
     * last.
     */
    var mAnchorLiveIsEnd: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Created lazily in onEventBind and then reused, so bind and unbind always act on the same
     * binder.
     */
    private var mAudienceFanclubInfoViewModelSniperEventBinder: EventBinder<AudienceFanclubInfoViewModel>? = null

    // Bind after all properties are initialized, since sticky events may be delivered immediately
    init {
        onEventBind()
    }

    @BusEvent
    fun onMPUserFanClubPageRsp(event: MPUserFanClubPageRspEvent) {
        // Any non-zero result only logs, and no LiveData changes, so observers keep the previous
        // bean.
        val result = event.result.toInt()
        if (result == 0) {
            val status = event.status.toInt()
            if (status == 0) {
                val mFansClubBean = FansClubBean()
                // A missing map key becomes an empty string, never null, in the bean.
                mFansClubBean.detailUrl = event.detailPageUrls["detail"] ?: ""
                mFansClubBean.intimatelistUrl = event.detailPageUrls["intimatelist"] ?: ""
                mFansClubBean.weekRankUrl = event.detailPageUrls["weekrank"] ?: ""

                mFansClubBean.notOpenBtnTxt = event.moneybtn["btntext"] ?: ""

                val mFansClubInfo = FansClubInfo()
                mFansClubInfo.fansCount = StringUtils.safeParseInt(event.clubInfo["cnt"])
                val topfansDatas = ArrayList<TopFans>()
                // Each leaders entry becomes one TopFans avatar, in the same order.
                event.leaders.forEach {
                    val mTopFans = TopFans()
                    mTopFans.avatar = it as String
                    topfansDatas.add(mTopFans)
                }
                mFansClubInfo.topFans = topfansDatas
                mFansClubInfo.clubRank = event.clubInfo["rank"] ?: ""
                mFansClubInfo.price = StringUtils.safeParseInt(event.moneybtn["money"])
                mFansClubInfo.nickName = event.clubInfo["nickname"] ?: ""
                mFansClubInfo.avatar = event.clubInfo["avatar"] ?: ""
                mFansClubBean.clubInfo = mFansClubInfo

                // Assigning value is LiveData.setValue, which must run on the main thread, so this
                // handler has to be called there.
                mAudienceFanclubInfoLiveData.value = mFansClubBean
            } else {
                // Status is not 0 here, so the bean also gets the club name and an intimacy
                // FansTask.
                val mFansClubBean = FansClubBean()
                mFansClubBean.detailUrl = event.detailPageUrls["detail"] ?: ""
                mFansClubBean.intimatelistUrl = event.detailPageUrls["intimatelist"] ?: ""
                mFansClubBean.weekRankUrl = event.detailPageUrls["weekrank"] ?: ""
                val mFansClubInfo = FansClubInfo()
                mFansClubInfo.fansCount = StringUtils.safeParseInt(event.clubInfo["cnt"])
                mFansClubInfo.clubRank = event.clubInfo["rank"] ?: ""
                mFansClubInfo.mClubName = event.clubInfo["clubname"] ?: ""
                mFansClubInfo.nickName = event.clubInfo["nickname"] ?: ""
                mFansClubInfo.avatar = event.clubInfo["avatar"] ?: ""

                val topfansDatas = ArrayList<TopFans>()
                event.leaders.forEach {
                    val mTopFans = TopFans()
                    mTopFans.avatar = it as String
                    topfansDatas.add(mTopFans)
                }
                mFansClubInfo.topFans = topfansDatas
                val mFansTask = FansTask()
                mFansTask.mCopy = event.userInfo["guide"] ?: ""
                mFansTask.mMedalValidity = StringUtils.safeParseInt(event.userInfo["active"])
                mFansTask.mCurrentIntimacy = StringUtils.safeParseFloat(event.userInfo["score"])
                mFansTask.mNextLevelIntimacy = StringUtils.safeParseFloat(event.userInfo["goal"])
                // This is float division. For example, score 30 and goal 120 give 0.25. A goal of
                // 0 gives Infinity, or NaN when the score is also 0, and no exception is thrown.
                mFansTask.mPercent =
                        mFansTask.mCurrentIntimacy / mFansTask.mNextLevelIntimacy

                mFansTask.mCurrentIntimacyLevel = StringUtils.safeParseInt(event.userInfo["level"])
                mFansTask.mNextIntimacyLevel = StringUtils.safeParseInt(event.userInfo["nextlevel"])

                // Status 2 sets the expiry flag, price and button text, and leaves mProgress
                // unassigned. Every other non-zero status fills mProgress from taskInfo instead.
                if (event.status.toInt() == 2) {
                    mFansClubBean.expired = true
                    mFansClubInfo.price = StringUtils.safeParseInt(event.moneybtn["money"])
                    mFansClubBean.notOpenBtnTxt = event.moneybtn["btntext"] ?: ""
                } else {
                    val mTaskDatas = ArrayList<FansSubTask>()
                    // Each taskInfo map becomes one FansSubTask in order. Note that "reward" maps
                    // to intimacy and "id" maps to behaviourMark.
                    event.taskInfo.forEach {
                        val fansSubTask = FansSubTask()
                        fansSubTask.status = StringUtils.safeParseInt(it["status"])
                        fansSubTask.icon = it["icon"] ?: ""
                        fansSubTask.name = it["name"] ?: ""
                        fansSubTask.intimacy = StringUtils.safeParseInt(it["reward"])
                        fansSubTask.behaviourMark = it["id"] ?: ""
                        fansSubTask.description = it["guide"] ?: ""
                        fansSubTask.giftId = StringUtils.safeParseInt(it["gift"])
                        fansSubTask.btntxt = it["btntext"] ?: ""
                        mTaskDatas.add(fansSubTask)
                    }
                    mFansTask.mProgress = mTaskDatas
                }
                mFansClubBean.fanTask = mFansTask
                mFansClubBean.clubInfo = mFansClubInfo
                mAudienceFanclubInfoLiveData.value = mFansClubBean
            }
        } else {
            MLog.info(TAG, "onMPUserFanClubPageRsp FAILER")
        }
    }

    @BusEvent
    fun onCloseFansClubPage(event: FansCLubPageDialogCloseEvent) {
        // The event's close value is passed on unchanged, so it can also post false.
        mAnchorLiveIsEnd.value = event.close
    }

    @BusEvent
    fun onFansClubUserOptMedalEvent(event: FansClubUserOptMedalEvent) {
        mFansClubOptMedalLiveData.value = event
    }

    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent) {
        // The whole event object is posted, so observers read the fields they need from it.
        mFanClubUserOpenUpLiveData.value = event
    }

    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Always posts true, whatever the event args contain.
        mAnchorLiveIsEnd.value = true
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the bind in init, so the binder is unbound when the owner discards this view
        // model.
        onEventUnBind()
    }

    override fun onEventBind() {
        // Creates the binder only on first use. A repeat call reaches bindEvent, which ignores it
        // while already bound.
        if (mAudienceFanclubInfoViewModelSniperEventBinder == null) {
            mAudienceFanclubInfoViewModelSniperEventBinder =
                    `AudienceFanclubInfoViewModel$$EventBinder`()
        }
        mAudienceFanclubInfoViewModelSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mAudienceFanclubInfoViewModelSniperEventBinder != null) {
            mAudienceFanclubInfoViewModelSniperEventBinder?.unBindEvent()
        }
    }

}
