/*
 * Drives the fan-club feature in a live channel for either a viewer or the anchor. It tracks
 * whether the current user has joined the top mic's fan club, picks which fan-club dialog to
 * build, and shows one-time tip pop-ups and purchase results. That membership state lives in
 * isQueryFansClubState: a follow event moves it from 0 to 2 by sending a relation query, and the
 * query response or basic-info events set it to 1 or 3. Logout or leaving the channel resets it to
 * 0. init must run first because it binds the bus events and stores the context and parent view,
 * which later pop-ups, toasts and dialogs dereference with !!.
 */
package com.teldafen.mobile.meipai.fansclub

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Toast

import com.teldafen.mobile.meipai.fansclub.anchor.AnchorFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.AudienceFansClubDialog
import com.teldafen.mobile.meipai.fansclub.audience.LiveAudienceFansLevelUpDialog
import com.teldafen.mobile.meipai.fansclub.audience.NoneOpenedDialog
import com.teldafen.mobile.meipai.fansclub.common.FansClubPopWindow
import com.teldafen.mobile.meipai.fansclub.common.FansClubSuccessDialog
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FanClubRelatRspEvent
import com.teldafen.mobile.meipai.fansclub.event.FansCLubPageDialogCloseEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserLevelUpNotify
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOpenEvent
import com.teldafen.mobile.meipai.fansclub.vm.FansClubViewModel
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class FansClubMgr:EventCompat {
    /**
     * Records the follow flags for every caller, but anchors stop there. For a viewer, the first
     * follow signal that is not a user subscribe sends the relation query and marks it in flight
     * (2). A user subscribe shows the join tip only once the user is known not to have joined (1)
     * and is now following. For example, state 0 with action 2 skips the query and only logs.
     */
    fun dealWithFollowOperator(isFollow:Boolean,followState:Int)
    {
        // 1：查询主播时触发
        // 2：用户触发加关注
        isFollowAnchor=isFollow
        currentFollowAction=followState
        if (!isAudience){
            return
        }
        MLog.info(TAG,"isFollowAnchor = $isFollowAnchor, currentFollowAction = $currentFollowAction,isQueryFansClubState="+isQueryFansClubState)
        // A top mic id of zero means there is no anchor to ask about, so nothing is queried or
        // shown.
        if (ICoreManagerBase.getChannelLinkCore().currentTopMicId==0L)
            return
        if (isQueryFansClubState==0&&currentFollowAction!=FOLLOWSTATE_BY_USER_SURCRIBE)
        {
            isQueryFansClubState=2
            (ICoreManagerBase.getCore(IMPFansclubCore::class.java)).onQueryFanClubRelatdReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
        }else if (currentFollowAction== FOLLOWSTATE_BY_USER_SURCRIBE)
        {
            if (isQueryFansClubState==1)
            {
                // This key has the same format as the one showPopWindow sets, so a tip already
                // shown for this top channel and uid is skipped here as well.
                var hasShow=CommonPref.instance().getBoolean(USER_FANSCLUB_ONLIVE_TIP_TAG+'_'+ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid+'_'+ LoginUtil.getUid(), false)
                if (!hasShow&&isFollow){
                    showPopWindow(mUserFansClubPopWindowTip)
                }
            }else{
                MLog.info(TAG,"isQueryFansClubState != 1")
            }
        }
    }
    @BusEvent
    fun onFansClubBasicInfoEvent(event: FansClubBasicInfoEvent)
    {

        // A non-zero status for the logged-in uid marks the user as joined (3). That suppresses
        // the delayed join tip and makes createFansClubDialog build the member dialog.
        if (event.status != 0&&event.uid== LoginUtil.getUid())
        {
            isQueryFansClubState=3
        }
    }

    private var mFansClubMgrSniperEventBinder: EventBinder<FansClubMgr>? = null
    override fun onEventBind() {
        // The binder is created once and then reused, so calling init again rebinds the same
        // binder.
        if (mFansClubMgrSniperEventBinder == null) mFansClubMgrSniperEventBinder = `FansClubMgr$$EventBinder`()
        mFansClubMgrSniperEventBinder!!.bindEvent(this)
    }
    override fun onEventUnBind() {
        if (mFansClubMgrSniperEventBinder != null) mFansClubMgrSniperEventBinder!!.unBindEvent()
    }
    companion object {
        const val TAG = "FansClubMgr"
        const val PARAM_ANCHOR_ID = "param_anchor_id"
        const val PARAM_ANCHOR_NAME = "param_anchor_name"
        const val PARAM_ANCHOR_AVATAR = "param_anchor_avatar"
        const val PARAM_LIVE_ID = "param_anchor_liveId"
        const val ARGS_FANS_CLUB_NAME = "ARGS_FANS_CLUB_NAME"
        const val MODEL_STATUS_UNUSE = 1
        const val MODEL_STATUS_USE = 0


        const val USER_OPEN_FANCLUB = 1
        const val USER_RENEWALFEE_FANCLUB = 2

        const val FOLLOWSTATE_BY_QUERY_ANCHOR = 1
        const val FOLLOWSTATE_BY_USER_SURCRIBE = 2
        /**
         * Delay in milliseconds (three minutes) before delayRunnable shows the join tip to a
         * viewer who has not joined.
         */
        const val FANSCLUB_AUDIENCE_POPWINDOW_SHOW_TIME=180000L
        const val ANCHOR_FANSCLUB_ONLINE_TIP_TAG ="ANCHOR_FANSCLUB_ONLINE_TIP_TAG"
        const val USER_FANSCLUB_ONLIVE_TIP_TAG ="USER_FANSCLUB_ONLIVE_TIP_TAG"

        const val TASKTYPE_FIRSTSENDGIFT_DAILY ="dailyGift"
        const val TASKTYPE_LIVE_INCHANNEL_5MINUTE ="dailyCompany"
        const val TASKTYPE_COMMENT_ANCHOR ="dailyComment"
        const val TASKTYPE_SHARE_CHANNEL ="dailyShare"
        const val TASKTYPE_SENDGIFT_EXCLUSIVE ="exclusiveGift"


        const val  USER_NOT_OPEN_FANCLUB=0 //用户未开通
        const val FANSCLUB_STATE_OPEN =1//后援会状态开启状态
        const val FANSCLUB_STATE_EXPIRE=2 //后援会状态到期
    }


    private var isAudience = true
    private var fansClubPopWindow: FansClubPopWindow? = null
    private var mUserFansClubPopWindowTip = "加入后援会，可领取专属粉丝勋章"
    private var mAnchorFansClubPopWindowTip = "快来组建你的粉丝后援会吧"
    private var context: Context? = null
    private var parentView: View? = null
    private var mParentView:View? =null
    /**
     * Bound to the main looper, so the delayed tip runs on the UI thread where the pop-up is
     * created.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private var isFollowAnchor=false;
    private var currentFollowAction=0 //1:查询主播触发，2：用户关注触发
    lateinit  var mViewModel:FansClubViewModel
    private var isQueryFansClubState=0 //0:未查询，1：未开通，2：查询中，3：已开通
    /**
     * Posted by the relation response. When it fires, it re-checks the state, so a user who joined
     * during the delay gets no tip.
     */
    private var delayRunnable=object:Runnable{
        override fun run() {
            if (!isQueryFansClubState.equals(3))
            {
                showPopWindow(mUserFansClubPopWindowTip)
            }
        }

    }
    fun onDestory() {
        onEventUnBind()
        // Passing null clears every pending callback, including delayRunnable, so no tip can pop
        // up after teardown.
        mHandler!!.removeCallbacksAndMessages(null)
        if (fansClubPopWindow != null)
            fansClubPopWindow!!.dismiss()
        // Closes any fan-club page dialog that is still open along with the manager.
        var for_dissmiss_dialog_event= FansCLubPageDialogCloseEvent(true)
        RxBus.getDefault().post(for_dissmiss_dialog_event)
    }
    @BusEvent(sync = true)
    fun onLogout(busEventArgs: IAuthClient_onLogout_EventArgs)
    {
        // Resetting to 0 lets the next follow signal query membership again for the newly
        // logged-in user.
        isQueryFansClubState=0
    }
    @BusEvent
    fun onLeaveCurrentChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs)
    {
        // Leaving resets the state so the next channel starts with a fresh query, and a visible
        // tip is closed.
        isQueryFansClubState=0
        if (fansClubPopWindow!=null)fansClubPopWindow?.dismiss()
    }
    /**
     * Binds events before saving the fields. For the anchor it shows the recruiting tip, writing
     * the flag before showing so the tip appears at most once per top mic id key.
     */
    fun init(context: Context, parentView: View, isAudience: Boolean) {
        ICoreManagerBase.getCore(IMPFansclubCore::class.java)
        onEventBind()
        this.context = context
        this.parentView = parentView
        this.mParentView=parentView
        this.isAudience = isAudience
        if (!isAudience) {

            var  pidCid="ANCHOR_FANSCLUB_ONLINE_TIP_TAG_"+ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
            var hasShow=CommonPref.instance().getBoolean(pidCid, false)
            if (!hasShow){
                CommonPref.instance().putBoolean(pidCid,true);
                showPopWindow(mAnchorFansClubPopWindowTip)
            }

        }
    }
    /**
     * Reads the anchor id, name, avatar and live id from the map, defaulting to 0L or "". While a
     * query is in flight (2), it resends the query and returns null so nothing opens. Otherwise a
     * viewer gets the member dialog when joined (3) and the not-opened dialog for states 0 and 1,
     * and the anchor gets the anchor dialog. Present values must be Long and String or the casts
     * throw. For example, a viewer in state 1 with only id 123L gets NoneOpenedDialog(123, "", "",
     * "").
     */
    fun createFansClubDialog(mutableExtendInfoMap: MutableMap<String, Any>): BasePopupComponent? {

        val anchorUid =  mutableExtendInfoMap.get(PARAM_ANCHOR_ID) ?: 0L
        val anchorName =  mutableExtendInfoMap.get(PARAM_ANCHOR_NAME) ?: ""
        val anchorAvator =  mutableExtendInfoMap.get(PARAM_ANCHOR_AVATAR) ?: ""

        MLog.info(TAG,"isQueryFansClubState = " + isQueryFansClubState)
        when(isQueryFansClubState) {

            2 -> {
                val fansClubRspCore = (ICoreManagerBase.getCore(IMPFansclubCore::class.java))
                fansClubRspCore.onQueryFanClubRelatdReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                return null
            }
            else -> return if (isAudience) {
// 观众身份
                var noappcontainDialog: BasePopupComponent?
                val liveId =  mutableExtendInfoMap.get(PARAM_LIVE_ID) ?: ""
                if (isQueryFansClubState == 3) {
                    noappcontainDialog = AudienceFansClubDialog.newInstance(anchorUid as Long, anchorName as String, anchorAvator as String, liveId as String)
                } else {
                    noappcontainDialog= NoneOpenedDialog.newInstance(anchorUid as Long, anchorName as String, anchorAvator as String, liveId as String)
                }
                noappcontainDialog
            } else {
// 主播身份
                var anchorDialog: BasePopupComponent?
                if (isAudience) throw NoWhenBranchMatchedException()
                else anchorDialog = AnchorFansClubDialog.newInstance(anchorUid as Long, anchorName as String, anchorAvator as String)

                anchorDialog
            }

        }
    }
    /**
     * Always dismisses the current pop-up first. For a viewer it checks and sets the per-channel,
     * per-uid flag, so each tip is shown at most once. The anchor path skips this check because
     * init keeps its own key. Clearing the handler stops a pending delayed tip from opening a
     * second pop-up.
     */
    private fun showPopWindow( text: String) {
        if (fansClubPopWindow != null) fansClubPopWindow?.dismiss()
        if (isAudience) {
            //每次用户加入只提示一次
            var pidCid="USER_FANSCLUB_ONLIVE_TIP_TAG"+'_'+ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid +'_'+ LoginUtil.getUid()
            var hasShow=CommonPref.instance().getBoolean(pidCid, false)
            if (hasShow){
                return
            }else{
                CommonPref.instance().putBoolean(pidCid,true);
            }
        }
        mHandler!!.removeCallbacksAndMessages(null)
        fansClubPopWindow = FansClubPopWindow(context!!, text)
        fansClubPopWindow!!.pop(parentView!!, false)
    }

    private fun toRecharge() {
        // Requires that init received a FragmentActivity; any other context fails the cast.
        val reference = WeakReference(context as FragmentActivity)
        PayComponentDelegation.instances.showPayDialog(
                reference.get()!!,"你的金钻不足，充值后才能开通哦~",true)
    }

    // 粉丝等级提升时弹出升级提示
    @BusEvent
    fun onPMobUserLevelUpNotifyRecevier(event: FansClubUserLevelUpNotify)
    {
        // Shows the new fan level as text and needs the context stored by init.
        var liveAudienceFansLevelUpDialog= LiveAudienceFansLevelUpDialog(context!!,event?.level.toString())
        liveAudienceFansLevelUpDialog.show()
    }
    @BusEvent
    fun onMPQryFanClubRelatRspRecevier(event: FanClubRelatRspEvent)
    {

        // Status 0 means the user has not joined, so the state becomes 1. Any other status counts
        // as joined (3).
        val isTarget = event.status == 0
        if (isTarget) {
            //粉丝团开通状态 0表示用户未开通 1表示用户已开通 有效 2表示用户已开通 过期
            isQueryFansClubState=1
            //每次用户加入只提示一次
            var pidCid="USER_FANSCLUB_ONLIVE_TIP_TAG"+'_'+ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid +'_'+ LoginUtil.getUid()
            var hasShow=CommonPref.instance().getBoolean(pidCid, false)
            if (!hasShow){
                // The tip is scheduled only if it has not been shown yet, and delayRunnable
                // re-checks membership when it runs.
                mHandler!!.postDelayed(delayRunnable,FANSCLUB_AUDIENCE_POPWINDOW_SHOW_TIME)
            }else{
                return
            }

        } else {
            isQueryFansClubState=3
        }
    }
    @BusEvent
    fun onPMpOpenUpFanClubRspRecevier(event: FansClubUserOpenEvent)
    {
        // A non-zero result skips the status handling and shows the server's retMsg as a toast.
        val isTarget = event.result == 0
        if (isTarget) {
            //=0表示成功，=1表示用户金钻不足，=2表示失败（需要重试），=3表示处理中
            when(event.status){
                // Statuses other than 0 through 3 produce no feedback.
                0->{
                    when(event.opt) {
                    //表示第一次开通
                        USER_OPEN_FANCLUB -> {
                            // A first-time join shows success dialog type 1 with a button link,
                            // then marks the user as joined (3) so later dialogs show member
                            // content.
                            var fansClubSuccessDialog=FansClubSuccessDialog(context as FragmentActivity)

                            val builder= fansClubSuccessDialog.Builder(context as FragmentActivity,1)
                                    .setTitle("欢迎加入后援会")
                                    .setClubName(event.clubName)
                                    .setLevel(event.level)
                                    .setContent("您已点亮主播粉丝勋章")
                                    .setSureBtnUrl(event.url)
                                    .setSureStr("获得粉丝特权")
                            var dialog=builder.build(context as FragmentActivity)
                            dialog.show()
                            isQueryFansClubState=3
                        }
                    //表示续费
                        USER_RENEWALFEE_FANCLUB -> {
                            // expire is in seconds, so it is multiplied by 1000 for Date. For
                            // example, 86400 formats as 1970-01-02 in UTC, but the result uses the
                            // device's default time zone.
                            val renewalfeeDialogTip="勋章将于${SimpleDateFormat("yyyy-MM-dd").format(Date(event.expire*1000))}到期"
                            var fansClubSuccessDialog=FansClubSuccessDialog(context as FragmentActivity)

                            // A renewal uses dialog type 2 with no button link and leaves the
                            // state unchanged, since the user is already a member.
                            val builder= fansClubSuccessDialog.Builder(context as FragmentActivity,2)
                                    .setTitle("续费成功")
                                    .setClubName(event.clubName)
                                    .setLevel(event.level)
                                    .setContent(renewalfeeDialogTip)
                            var dialog=builder.build(context as FragmentActivity)
                            dialog.show()
                        }
                        else->{
                        }

                    }
                }
                //跳转充值页面
                1 -> { toRecharge()
                }
                2 -> {
                    // Status 2 is a failure the user may retry later. Only a toast is shown and
                    // the state is unchanged.
                    ToastCompat.makeText(context!!,"购买失败，请稍后再试",Toast.LENGTH_SHORT).show()
                }
                // Status 3 means the purchase is still being processed. A toast is shown, and the
                // outcome is expected in a later event.
                3 -> { //购买中
                    ToastCompat.makeText(context!!,"开通中",Toast.LENGTH_SHORT).show()
                }

            }


        } else {
            //错误提示
            ToastCompat.makeText(context!!,event.retMsg,Toast.LENGTH_SHORT).show()
        }
    }


}
