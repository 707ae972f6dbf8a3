/*
 * Runs the audience side of a live room. At creation it binds event handlers, starts helpers and
 * receivers, and mirrors them in onDestroy. It reacts to channel join, leave, pre-leave and
 * account-change events passed in by its event binder. Joining starts heartbeat, video-info
 * tracking, statistics and swipe thumbnails, and it gathers async queries that the leave path
 * cancels. A join or leave can happen outside the bus events, so onCreate and onDestroy check the
 * channel state and call the join or leave path directly. Pre-leave either defers to the invitee
 * manager, shows a swipe tip, or leaves the channel and finishes the activity.
 */
package com.teldafen.mobile.meipai.template.audience

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.teldafen.mobile.meipai.channel.arecord.MPVideoARecordCore
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.viewmodel.TextableViewModel
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager
import com.teldafen.mobile.meipai.liveover.LiveOverReceiver
import com.teldafen.mobile.meipai.login.MPAudienceMultiLoginChecker
import com.teldafen.mobile.meipai.statistic.MeiPaiStatisticHelper
import com.teldafen.mobile.meipai.subscribe.MeiPaiLiveRoomSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.video.MeipaiVideoLoadingController
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.isPortrait
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Meipai audience client. To control lifecycle of live room.
 */
class MeiPaiAudienceViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {

    companion object {
        private const val TAG = "MeiPaiAudienceViewingRoom"
    }

    /**
     * Null until initViewModel finds a FragmentActivity; every use goes through ?., so any other
     * host skips its event binding.
     */
    private var textableViewModel: TextableViewModel? = null
    /**
     * Started only when the channel function is "MeiPai", but stopped in onDestroy whatever the
     * function was.
     */
    private val multiLoginChecker = MPAudienceMultiLoginChecker()
    private val liveOverReceiver = LiveOverReceiver()
    /**
     * Collects the subscriptions started in onJoinChannelSuccess so that a leave can cancel them
     * together.
     */
    private val disposableList = CompositeDisposable()

    init {
        // Added at construction, so the factory is registered before onCreate runs.
        root.maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    private var mMeiPaiAudienceViewingRoomSniperEventBinder: EventBinder<MeiPaiAudienceViewingRoom>? = null

    override fun onEventBind() {
        // The binder is created on the first bind and reused after that; the binder ignores a
        // second bindEvent while it is already bound.
        if (mMeiPaiAudienceViewingRoomSniperEventBinder == null) {
            mMeiPaiAudienceViewingRoomSniperEventBinder = MeiPaiAudienceViewingRoomEventBinder()
        }
        mMeiPaiAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // The null check makes an unbind before any bind do nothing.
        if (mMeiPaiAudienceViewingRoomSniperEventBinder != null) {
            mMeiPaiAudienceViewingRoomSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "MeiPaiAudienceViewingRoom onCreate")
        onEventBind()
        initViewModel()
        // Asks the bridged API to close its live room; the call is skipped when that API is not
        // registered.
        ApiBridge.getApi(YY2MPGoToLiveRoom::class.java)?.closeLiveRoom()

        textableViewModel?.onEventBind()
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val chInfo = channelLinkCore.currentChannelInfo
        // If the user is already In_Channel when this room is created, the join event has already
        // passed, so the join path runs directly with the current channel info.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            onJoinChannelSuccess(chInfo)
        }
        liveOverReceiver.init(this)
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        if (channelBaseParam.function == "MeiPai") {
            multiLoginChecker.start()
        }

        MPInviteeManager.init(this, activity as FragmentActivity)
    }

    override fun onResume() {
        super.onResume()
        // On each resume, the video fragment's loading controller is replaced by the MeiPai one;
        // if the fragment or its root view is missing, it logs and stops.
        val videoViewFragment = root?.findComponent(AudienceVideoViewFragment::class.java) as AudienceVideoViewFragment?
        if (videoViewFragment?.rootView == null) {
            MLog.error(TAG, "onResume, rootView is null")
            return
        }
        videoViewFragment?.run {
            // A null loadingSnapshot is passed as an empty string.
            setLoadingController(MeipaiVideoLoadingController(rootView, loadingSnapshot
                    ?: "") as AudienceVideoLoadingController)
        }
    }

    private fun initViewModel() {
        // ViewModelProviders needs a FragmentActivity; any other host leaves textableViewModel
        // null.
        if (activity !is FragmentActivity) {
            return
        }
        textableViewModel = ViewModelProviders.of(activity as FragmentActivity).get(TextableViewModel::class.java)
    }

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")

        liveOverReceiver.unInit()
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val chInfo = channelLinkCore.currentChannelInfo
        // Mirrors onCreate: if still in the channel, the leave path runs with a null event, so
        // heartbeat, video-info tracking and pending queries stop before the room is destroyed.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            onLeaveCurrentChannel(null)
        }

        onEventUnBind()
        textableViewModel?.onEventUnBind()

        multiLoginChecker.stop()

        MPInviteeManager.unInit()
        // super.onDestroy runs last, after this room's own cleanup.
        super.onDestroy()
    }

    /**
     * Comes from the plugin bus named plugin_pluginunionlive, which the binder subscribes to only
     * if that bus exists and is an RxBus.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive")
    fun onPreLeaveChannel(busEventArgs: IMicAudienceClient_onPreLeaveChannel_EventArgs) {
        MLog.info(TAG, "onPreLeaveChannel called with: busEventArgs = [$busEventArgs]")
        onPreLeaveChannel()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val chInfo = busEventArgs.info
        onJoinChannelSuccess(chInfo)
    }

    private fun onJoinChannelSuccess(info: ChannelInfo) {
        MLog.info(TAG, "onJoinChannelSuccess")
        // Heartbeat and video-info tracking are keyed by the top and sub channel ids;
        // onLeaveCurrentChannel stops both.
        MeiPaiTerminalChannelReportImpl.startHeartBeat(info.topSid, info.subSid)
        MPVideoInfoMgr.onJoinChannelSuccess(info.topSid, info.subSid)
        // May be null when the touch component is absent; updateTouchComponentPic then still
        // updates the slip channel and only skips setting drawables.
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent?

        updateTouchComponentPic(touchComponent)

        MeiPaiLiveRoomSubscribeBroadcastMgr.onJoinChannel()
        //进房间统计
        MPAudienceLiveStatistic.intoLiveRoom()
        // query actid anchor is violated.
        disposableList.add(MPVideoInfoMgr.queryVideoInfo(info.topSid, info.subSid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The violation check runs only when the returned video info has a non-blank
                    // actid; its disposable goes into the same list, so a leave cancels it too.
                    if (!it.actid.isNullOrBlank()) {
                        disposableList.add(MPVideoARecordCore.queryIsAnchorViolated(parent.activity, parent.dialogManager))
                    }
                }, MeiPaiAudienceViewingRoomOnJoinChannelSuccessClosure2))
    }

    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        MeiPaiLiveRoomSubscribeBroadcastMgr.onLeaveChannel()
        MeiPaiStatisticHelper.exitChannelStatistic()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiTerminalChannelReportImpl.stopHeartBeat()
        // clear disposes the join-time subscriptions but, unlike dispose, leaves the composite
        // usable for a later join.
        disposableList.clear()
    }

    @BusEvent
    fun onLoginAccountChange(event: IAuthClient_onLoginAccountChanged_EventArgs) {
        MLog.info(TAG, "onLoginAccountChange")
        // Cached user info is dropped whenever the login account changes.
        MeiPaiUserInfoCore.clearCache()
    }

    private fun onPreLeaveChannel() {
        // A true result means the invitee manager handled the pre-leave itself, and the room stays
        // open.
        if (MPInviteeManager.preLeaveChannel()) {
            return
        }
        // While the stored swipe-tip flag is false and the screen is portrait, a swipe-tip event
        // is posted and the room is not left; in landscape, or once the flag is true, the code
        // goes on to leave.
        if (!CommonPref.instance().getBoolean("shared_pref_name_swipe_tip", false)
                && isPortrait(activity)) {
            val eventArgs = IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs()
            RxBus.getDefault().post(eventArgs)
            return
        }
        // The cached live-room brightness is reset to -1 before leaving; this step is skipped if
        // the core is missing.
        val iBasicFunctionCore = ICoreManagerBase.getCore(IBasicFunctionCore::class.java) as IBasicFunctionCore?
        iBasicFunctionCore?.setLiveRoomBrightnessCache(-1)

        // Leaves the channel, then finishes the activity; activity is asserted non-null here.
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        activity!!.finish()
    }

    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        // The swipe listener is set only after all UI components are done, because it looks up the
        // touch component from root.
        initSwipeListener()
    }

    private fun initSwipeListener() {
        val touchComponent = root.findComponent(MeiPaiTouchComponent::class.java) as MeiPaiTouchComponent?
        val listener = MeiPaiAudienceViewingRoomInitSwipeListenerListenerClosure(this)
        touchComponent?.setSwipeListener(listener)
        updateTouchComponentPic(touchComponent)
    }

    private fun updateTouchComponentPic(touchComponent: MeiPaiTouchComponent?) {
        // All slip-channel work is skipped unless the parent is an AudienceLiveViewingRoom.
        if (parent is AudienceLiveViewingRoom) {
            (parent as AudienceLiveViewingRoom).setSlipChannelDelegate(MeiPaiAudienceViewingRoomUpdateTouchComponentPicClosure)
            val mSlipChannel = (parent as AudienceLiveViewingRoom).getmSlipChannel()
            mSlipChannel.removeUnUsedItem()
            mSlipChannel.setDataSetNotifyCallback(MeiPaiAudienceViewingRoomUpdateTouchComponentPicClosure2(touchComponent, mSlipChannel))
            if (touchComponent != null) {
                // The first drawable is the next entry's thumb and the second is the previous
                // entry's; a missing entry or thumb becomes an empty string. For example, with no
                // next item in the stack, the first argument is "".
                touchComponent.setSwipeDrawables((mSlipChannel.infoShareStack.getNext() as SlipChannelInfo?)?.thumb ?: "",
                        (mSlipChannel.infoShareStack.getPrev() as SlipChannelInfo?)?.thumb ?: "")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base class handles the result, it is forwarded to the share API if that API is
        // registered.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.onActivityResult(requestCode, resultCode, data)
    }

}
