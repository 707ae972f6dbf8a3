/*
 * Runs the audience side of a live channel room: it builds per-room helpers in onCreate, releases
 * them in onDestroy, and reacts to channel bus events in between. Events reach the handlers
 * through a generated binder. The binder is bound in init, before onCreate, and unbound in
 * onDestroy. A join runs the private onJoinChannelSuccess overload, and a channel-info update
 * requests a stream address and starts the join clock. A leave reports how long the user stayed
 * and stops the per-channel helpers. The field joinChannelTime is shared by the update,
 * foreground, background and leave paths, and each of them either sets it or measures from it.
 */
package com.teldafen.mobile.heytap.template.audience

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.WindowManager
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_heytap
import com.duowan.mobile.entlive.events.ISlipChannel_onSlipStart_EventArgs
import com.duowan.mobile.entlive.events.ITouchComponentClient_onSwipeVertical_EventArgs
import com.teldafen.mobile.heytap.core.live.OPChannelHeartBeat
import com.teldafen.mobile.heytap.core.live.OPVideoInfoMgr
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.heytap.datareport.OPDataReport
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent
import com.teldafen.mobile.heytap.liveover.OPLiveOverReceiver
import com.teldafen.mobile.heytap.login.OPAudienceMultiLoginChecker
import com.teldafen.mobile.heytap.pk.OPPKComponentViewProxy
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.teldafen.mobile.heytap.tips.LiveTipsHelper
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.channelpk.presenter.PkComponentPresenter
import com.yy.mobile.baseapi.common.YYAppInfoHolder
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.banner.model.BannerBroadcastReceiver
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.gift.IGiftCore
import com.yymobile.core.slipchannel.SlipChannel
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean

class OPAudienceViewingRoom(
    private val parentInRoom: IViewingRoom<IChannelBaseParam>
) : DLViewingRoom(parentInRoom), EventCompat {
    private val multiLoginChecker = OPAudienceMultiLoginChecker()
    private val disposableList = CompositeDisposable()
    private val liveOverReceiver = OPLiveOverReceiver()
    /**
     * Created only in onCreate, so the safe call in updateCurrentChannelInfo skips the address
     * request if that event arrives before onCreate.
     */
    private var addRequester: LiveStreamAddrRequester? = null
    private val tipsHelper = LiveTipsHelper()
    /**
     * pkProxy and pkContainer live from onCreate to onDestroy; the container is a FrameLayout
     * added to the activity's content view and removed again on destroy.
     */
    private var pkProxy: OPPKComponentViewProxy? = null
    private var pkContainer: android.widget.FrameLayout? = null
    /**
     * Epoch milliseconds of the last counted join, for example 10,000 at join and 70,000 at leave
     * gives a reported stay of 60,000.
     */
    private var joinChannelTime = 0L
    /**
     * Registered as the last step of onCreate and removed in onDestroy, so it counts stays only
     * between foreground and background switches.
     */
    private val foregroundChangeListener: YYAppInfoHolder.OnForegroundChangeListener =
        object : YYAppInfoHolder.OnForegroundChangeListener {
            override fun back2Forground() {
                val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
                // A join is reported on return to foreground only while in a channel, and the
                // background handler likewise reports a leave only while in a channel.
                if (channelLinkCore.channelState == ChannelState.In_Channel) {
                    MLog.info(TAG, "onActivityBack2Foreground")
                    // Restarting the clock here means a stay reported on the next background or
                    // leave covers only the time since this return.
                    joinChannelTime = System.currentTimeMillis()
                    OPDataReport.reportOnJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
                    OPHiidoReport.reportJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId, 2)
                }
            }

            override fun fore2Background() {
                MLog.info(TAG, "onActivityFore2Background")
                if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel) {
                    OPDataReport.reportOnLeaveChannel(System.currentTimeMillis() - joinChannelTime)
                }
            }
        }

    private val roomStatus = AtomicBoolean(false)
    /**
     * Created lazily and kept, so binding again after an unbind reuses the same binder instance.
     */
    private var mOPAudienceViewingRoomSniperEventBinder: EventBinder<OPAudienceViewingRoom>? = null

    override fun onEventBind() {
        if (mOPAudienceViewingRoomSniperEventBinder == null) {
            mOPAudienceViewingRoomSniperEventBinder = `OPAudienceViewingRoom$$EventBinder`()
        }
        // The binder's compare-and-set makes a repeated bind a no-op instead of a second set of
        // subscriptions.
        mOPAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mOPAudienceViewingRoomSniperEventBinder != null) {
            mOPAudienceViewingRoomSniperEventBinder!!.unBindEvent()
        }
    }

    /**
     * Binding at construction lets bus events arrive before onCreate, which is why handlers use
     * safe calls on fields created there.
     */
    init {
        onEventBind()
        root.maker.addFactory(ComponentsFactoryIpml_heytap())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The keep-screen-on flag is set before super.onCreate so it already applies while the
        // base room builds its views.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "onCreate")
        roomStatus.set(true)
        OPProfileSyner.init()
        multiLoginChecker.start()
        OPLiveOverComponent.setLiveRoom(parent)
        liveOverReceiver.register(this)
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        addRequester = LiveStreamAddrRequester()
        tipsHelper.onCreate()
        pkProxy = OPPKComponentViewProxy(activity as FragmentActivity, SafeDispatchHandler(android.os.Looper.getMainLooper()), PkComponentPresenter())
        // The container is attached to android.R.id.content first and then handed to the proxy,
        // which gives the PK view a full-screen parent over the room.
        pkProxy?.onCreate(android.widget.FrameLayout(activity).also { pkContainer = it; activity?.findViewById<android.view.ViewGroup>(android.R.id.content)?.addView(it) })
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val chInfo = channelLinkCore.currentChannelInfo
        // The join event has already passed if the room opens inside a channel, so the join and
        // update handlers are called by hand with the current channel info.
        if (ICoreManagerBase.getChannelLinkCore()
                .channelState == ChannelState.In_Channel && chInfo != null
        ) {
            // 已在频道中时，直接补做进频道的处理
            onJoinChannelSuccess(chInfo)
            updateCurrentChannelInfo(
                IChannelLinkClient_updateCurrentChannelInfo_EventArgs(
                    null,
                    chInfo
                )
            )
            // The live-over receiver gets the same synthetic update, since it would otherwise miss
            // the channel already joined.
            liveOverReceiver.updateCurrentChannelInfo(
                IChannelLinkClient_updateCurrentChannelInfo_EventArgs(
                    null,
                    chInfo
                )
            )
        }
        YYAppInfoHolder.addOnForegroundChangeListener(foregroundChangeListener)
    }

    /**
     * Bus entry point that only unwraps the channel info, so onCreate can reuse the same join path
     * through the private overload.
     */
    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        val info = busEventArgs.info
        onJoinChannelSuccess(info)
    }

    /**
     * Join steps in order: hide the input method if chat or emotion input is open, refresh the
     * shared recommendation list, notify the video info manager, subscribe to the video info
     * query, then tell the tips helper.
     */
    @SuppressLint("CheckResult")
    private fun onJoinChannelSuccess(info: ChannelInfo) {
        MLog.info(TAG, "onJoinChannelSuccess: channelInfo = $info")
        // 收起键盘
        if ((ICoreManagerBase.getCore(IChatEmotionCore::class.java) as IChatEmotionCore).getChatInputState()
            || (ICoreManagerBase.getCore(IGiftCore::class.java) as IGiftCore).isChatEmotionShown()
        ) {
            MLog.info(TAG, "close keyboard")
            ImeUtil.hideIME(activity)
        }
        if (parentInRoom is AudienceLiveViewingRoom) {
            val slipChannel: SlipChannel =
                (parentInRoom as AudienceLiveViewingRoom).getmSlipChannel()
            // Takes up to the next three channels from the slip stack into the shared companion
            // list.
            recommendChannel = slipChannel.infoShareStack.getNextXElement(3)
            // If the stack has nothing yet, a callback repeats the same lookup once the slip
            // channel reports its data ready.
            if (recommendChannel.isEmpty()) {
                (parentInRoom as AudienceLiveViewingRoom).getmSlipChannel().addDataSetNotifyCallback(
                    object : SlipChannel.DataSetNotifyCallback {
                        override fun whenDataReady() {
                            val slipChannel: SlipChannel =
                                (parentInRoom as AudienceLiveViewingRoom).getmSlipChannel()
                            recommendChannel = slipChannel.infoShareStack.getNextXElement(3)
                        }
                    }
                )
            }
        }

        OPVideoInfoMgr.onJoinChannelSuccess(info.topSid, info.subSid)
        startChannelHeartBeat(info)
        tipsHelper.onJoinChannel()
    }

    @BusEvent(sync = true)
    fun updateCurrentChannelInfo(eventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        MLog.info(TAG, "updateCurrentChannelInfo: channelInfo = $eventArgs")
        addRequester?.requestAddr(eventArgs.channelInfo.sitOwner)
        joinChannelTime = System.currentTimeMillis()
        OPDataReport.reportOnJoinChannel(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
        OPDataReport.reportOnJoinChannelSuccess(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    @BusEvent(sync = true)
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        addRequester?.dispose()
        OPDataReport.reportOnLeaveChannel(System.currentTimeMillis() - joinChannelTime)
        OPChannelHeartBeat.stopHeartBeat()
        OPVideoInfoMgr.onLeaveChannel()
        tipsHelper.onLeaveChannel()
    }

    @BusEvent(sync = true)
    fun onSwipeVertical(event: ITouchComponentClient_onSwipeVertical_EventArgs) {
        MLog.info(TAG, "onSwipeVertical")
        OPDataReport.reportOnSlideChannel()
    }

    /**
     * Unlike the other handlers this one is not marked sync, and it reports the target anchor with
     * the same type 2 used on return to foreground.
     */
    @BusEvent
    fun onSwipeStart(args: ISlipChannel_onSlipStart_EventArgs){
        MLog.info(TAG, "onSwipeStart: args = $args")
        OPHiidoReport.reportJoinChannel(args.toAnchorId, 2)
    }

    /**
     * Releases each helper started in onCreate, unbinds bus events and only then calls
     * super.onDestroy, so no handler runs against a torn-down base room.
     */
    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        tipsHelper.onDestroy()
        pkProxy?.onDestroy()
        pkContainer?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        pkContainer = null
        YYAppInfoHolder.removeOnForegoundChangeListener(foregroundChangeListener)
        liveOverReceiver.unregister()
        multiLoginChecker.stop()
        OPProfileSyner.unInit()
        // Clearing disposes the pending video info query subscription, so its callbacks no longer
        // fire after destroy.
        disposableList.clear()
        // The list is static, so it is reset here to keep a later room from seeing this room's
        // recommendations.
        recommendChannel = emptyList()

        onEventUnBind()
        if (parentInRoom is AudienceLiveViewingRoom) {
            (parentInRoom as AudienceLiveViewingRoom)?.dismissSwipeTips()
        }
        super.onDestroy()
    }

    /**
     * Despite the name, this only subscribes to the video info query for the channel and logs
     * success or failure; the disposable is kept so onDestroy can cancel it.
     */
    private fun startChannelHeartBeat(info: ChannelInfo) {
        disposableList.add(
            OPVideoInfoMgr.queryVideoInfo(info.topSid, info.subSid)
                .subscribe(
                    { MLog.info(TAG, "queryVideoInfo success: topSid = ${info.topSid}, subSid = ${info.subSid}") },
                    { MLog.info(TAG, "queryVideoInfo failed: topSid = ${info.topSid}, subSid = ${info.subSid}, error = $it") }
                )
        )
    }

    companion object {
        private const val TAG = "OPAudienceViewingRoom"
        /**
         * Shared by all instances; it holds at most three entries, set on join and reset on
         * destroy.
         */
        var recommendChannel: List<SlipChannelInfo> = emptyList()
    }
}
