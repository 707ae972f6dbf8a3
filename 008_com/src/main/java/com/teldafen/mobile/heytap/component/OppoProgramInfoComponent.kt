/*
 * A live-room program-info fragment that shows a popularity count and two prompts to follow the
 * anchor. onViewCreated binds the event binder and then runs the join handler at once. The join
 * handler starts the popularity query and schedules two checks. The guide window shows once, 15
 * seconds after a join, and a stored flag stops it from being scheduled again. The floating window
 * shows at most once per join and twice per uid per day. Gift events switch the floating window to
 * type 1 and re-run its check with no delay. The pending timers share disposableList, which is
 * cleared when the user leaves the channel.
 */
package com.teldafen.mobile.heytap.component

import android.arch.lifecycle.Observer
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.duowan.mobile.entlive.events.IGiftClientExternal_onSendPaidGiftRsp_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPSubscribeFloatingWindow
import com.teldafen.mobile.heytap.component.guide.OPSubscribeGuideWindow
import com.teldafen.mobile.heytap.core.popularity.OppoPopularityModel
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onNeedShowCombo_EventArgs
import com.yy.mobile.ui.programinfo.ProgramInfoFragment
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.statistic.OppoHiidoReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import java.util.concurrent.TimeUnit

class OppoProgramInfoComponent : ProgramInfoFragment() {

    companion object {
        private const val TAG = "OppoProgramInfoComponent"
        private const val OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW = "op_has_show_subscribe_guide_window"

        fun newInstance(uid: Long): OppoProgramInfoComponent? {
            val args = Bundle()
            args.putLong("extra_uid", uid)
            val fragment = OppoProgramInfoComponent()
            fragment.arguments = args
            // Live instances show popularity numbers; the observer in initOnlineAudienceNum
            // checks this flag.
            fragment.isReplay = false
            return fragment
        }
    }

    /**
     * When true, popularity broadcasts are ignored and the count keeps its placeholder text.
     */
    private var isReplay = false
    private val disposableList = CompositeDisposable()
    private val pref = CommonPref.instance()
    /**
     * Day of the month, read once when the fragment is built and compared with the day stored in
     * the per-uid record.
     */
    private val currentDay = Calendar.getInstance().get(Calendar.DATE)
    /**
     * Number of floating-window showings today for this uid, parsed from prefs by
     * checkToShowSubscribeFloatingWindow; it stays -1 until the first check.
     */
    private var recordTimes = -1
    /**
     * Set when a floating-window check finds the chat input open, so onChatInputSwitch can show
     * the window later.
     */
    private var hasIntercepted = false
    private var hasShowOnce = false
    /**
     * 0 gives a two-minute delay before the check; 1, set by gift events, checks at once and is
     * passed to the window.
     */
    private var floatingWindowType = 0
    /**
     * Last value from onNeedShowCombo; when false, a successful paid gift checks for the floating
     * window at once instead of waiting for onComboFinish.
     */
    private var needShowCombo = true

    override fun getLayoutResId() = R.layout.op_fragment_program_info

    override fun getDefaultPortraitResId() = R.drawable.ic_default_portrait

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binder is kept across view recreations, and its bindEvent returns early if it is
        // already bound.
        if (mOppoProgramInfoComponentSniperEventBinder == null) {
            mOppoProgramInfoComponentSniperEventBinder = OppoProgramInfoComponentEventBinder()
        }
        mOppoProgramInfoComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        OPFontUtil.setFont(mAnchorName, true)
        OPFontUtil.setFont(tvOnlineCount, false)
        // Called with null so the popularity query and both prompt checks start as soon as the
        // view exists.
        onJoinChannelSuccessAbstract(null)
    }

    override fun initOnlineAudienceNum() {
        tvOnlineCount.text = "...人气"
        OppoPopularityModel.get(this).popularityBroadcast.observe(this, Observer {
            if (it != null && !isReplay) {
                // Values of 100000 and up are cut to whole thousands before scaling: 123456
                // becomes 123000 / 10000 = 12.3, shown as "12.3w 人气". 99999 is shown as it is.
                tvOnlineCount.text = if (it >= 100000) String.format("%.1fw 人气", (it - it % 1000) / 10000f) else "$it 人气"
            }
        })
        OppoPopularityModel.get(this).start()
    }

    override fun onJoinChannelSuccessAbstract(channelInfo: ChannelInfo?) {
        OppoPopularityModel.get(this).startQuery()
        // Reset so that each channel join can show the floating window once.
        hasShowOnce = false
        checkToShowSubscribeGuideWindow()
        checkToShowSubscribeFloatingWindow()
    }

    override fun onLeaveChannel(channelInfo: ChannelInfo?) {
        super.onLeaveChannel(channelInfo)
        // Both prompts need isFollowed to be false, so neither can show while this holds true.
        isFollowed = LoginUtil.isLogined()
    }

    override fun leaveCurrentChannelAbstract(channelInfo: ChannelInfo?) {
        OppoPopularityModel.get(this).cancelQuery()
        // Cancels the pending 15-second and 2-minute checks. The dismiss timers started in the
        // show methods are not in this list, so an open window still closes on its schedule.
        disposableList.clear()
    }

    /**
     * These overrides have empty bodies, so these base-class hooks do nothing here; the count
     * comes from OppoPopularityModel instead.
     */
    override fun updateChannelId(info: ChannelInfo?) {

    }

    override fun onAnchorLiveLabelResponse(busEventArgs: IAnchorTagClient_onAnchorLiveLabelResponse_EventArgs?) {

    }

    override fun updateCurrentChannelOnlineCount(busEventArgs: IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs?) {

    }

    // 未展示过关注引导时，15 秒后检查是否展示
    private fun checkToShowSubscribeGuideWindow() {
        val hasShown = pref.getBoolean(OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW, false)
        MLog.info(TAG, "checkToShowSubscribeGuide: hasShown = $hasShown")
        if (hasShown) {
            return
        }
        // The conditions are read when the timer fires, so the follow, icon, clear-screen and
        // chat-input state at that moment decides the result.
        disposableList.add(Single.timer(15, TimeUnit.SECONDS)
            .map {
                MLog.info(TAG, "isFollowed = $isFollowed, visible = ${mIvAttentionIcon.visibility == View.VISIBLE}, " +
                        "isClearScreen = $isClearScreen, chatInputSwitch = $chatInputSwitch")
                !isFollowed && mIvAttentionIcon.visibility == View.VISIBLE && !isClearScreen && !chatInputSwitch }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "showSubscribeGuide: shouldShow = $it")
                if (it) {
                    showSubscribeGuide()
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    private fun showSubscribeGuide() {
        context?.let {
            val guideWindow = OPSubscribeGuideWindow(it)
            guideWindow.contentView.measure(0, 0)
            // The x offset centres the popup under the icon: a popup 300 px wide and an icon 60 px
            // wide give -(300 - 60) / 2 = -120.
            guideWindow.showAsDropDown(mIvAttentionIcon, -(guideWindow.width - mIvAttentionIcon.width) / 2, 0)
            activity?.let { act ->
                subscribeIconVisible.observe(act, Observer {
                    if (it != null && !it) {
                        guideWindow.dismiss()
                    }
                })
            }
            OppoHiidoReport.reportSubscribeGuideShow(mUid)
            // 持久化
            pref.putBoolean(OP_HAS_SHOWN_SUBSCRIBE_GUIDE_WINDOW, true)
            Single.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ guideWindow.dismiss() }, RxUtils.errorConsumer(TAG))
        }
    }

    // 每台每天只允许展示 2 次
    private fun checkToShowSubscribeFloatingWindow() {
        // The record is stored under the uid string as "day_count". With no record, it defaults to
        // today with a count of 0.
        val record = pref.getString(mUid.toString(), "${currentDay}_0")
        var recordDay = -1
        try {
            val list = record.split("_")
            recordDay = list[0].toInt()
            recordTimes = list[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 记录不是今天的，次数从 0 开始
        if (recordDay != currentDay) {
            recordTimes = 0
        }
        MLog.info(TAG, "uid = $mUid, currentDay = $currentDay, recordDay = $recordDay, recordTimes = $recordTimes")
        // On day 14, "14_2" blocks any more showings, while "13_2" counts as a new day and allows
        // one.
        val hasShownAll = recordDay == currentDay && recordTimes >= 2
        MLog.info(TAG, "checkToShowSubscribeFloatingWindow: hasShownAll = $hasShownAll")
        if (hasShownAll) {
            return
        }
        // Each join and each gift event schedules its own timer. hasShowOnce keeps all but the
        // first from showing a window.
        disposableList.add(Single.timer(if (floatingWindowType == 0) 2 else 0, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                MLog.info(TAG, "isFollowed = $isFollowed, visible = ${mRootView.visibility == View.VISIBLE}, " +
                        "isClearScreen = $isClearScreen, chatInputSwitch = $chatInputSwitch, hasShowOnce = $hasShowOnce")
                // The map runs after observeOn, so these view reads happen on the main thread.
                hasIntercepted = chatInputSwitch
                !isFollowed && mRootView.visibility == View.VISIBLE && !isClearScreen && !chatInputSwitch && !hasShowOnce }
            .subscribe({
                MLog.info(TAG, "onShowSubscribeFloatingWindow: shouldShow = $it, type = $floatingWindowType")
                if (it) {
                    showSubscribeFloatingWindow()
                }
            }, RxUtils.errorConsumer(TAG)))
    }

    private fun showSubscribeFloatingWindow() {
        context?.let {
            val floatingWindow = OPSubscribeFloatingWindow(it, mUid, iconUrlCache, floatingWindowType)
            floatingWindow.showAtLocation(mRootView, Gravity.BOTTOM or Gravity.START, 0,
                (126 * Resources.getSystem().displayMetrics.density).toInt() + ImmersionBar.getNavigationBarHeight(this@OppoProgramInfoComponent))
            hasShowOnce = true
            // Stores today's count plus one: a recordTimes of 1 writes "14_2", which reaches the
            // daily limit.
            pref.putString(mUid.toString(), "${currentDay}_${recordTimes + 1}")
            // 有动画时多停留 500 ms
            Single.timer(4000L + (if (floatingWindow.hasShowAnimation) 500 else 0), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ floatingWindow.dismiss() }, RxUtils.errorConsumer(TAG))
        }
    }

    override fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs?) {
        super.onChatInputSwitch(busEventArgs)
        // hasIntercepted is only true after a timed check found the chat input open. It is cleared
        // here so the deferred window is tried once.
        if (hasIntercepted) {
            MLog.info(TAG, "showSubscribeFloatingWindow after close keyboard")
            hasIntercepted = false
            // Shows the deferred window once, without waiting again for the timer, if still allowed.
            if (!isFollowed && mRootView.visibility == View.VISIBLE && !isClearScreen && !hasShowOnce && recordTimes < 2) {
                showSubscribeFloatingWindow()
            }
        }
    }

    /**
     * Delivered from the "plugin_pluginunionlive" bus through the binder's plugin consumer. It
     * switches the window to the immediate type and checks again.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onComboFinish(args: IGiftComboClient_onComboFinish_EventArgs) {
        MLog.info(TAG, "onComboFinish")
        floatingWindowType = 1
        checkToShowSubscribeFloatingWindow()
    }

    @BusEvent
    fun onNeedShowCombo(args: IGiftUIListener_onNeedShowCombo_EventArgs) {
        MLog.info(TAG, "onNeedShowCombo: needShow = ${args.needShowCombo}")
        needShowCombo = args.needShowCombo
    }

    @BusEvent(sync = true)
    fun onSendPaidGiftRsp(args: IGiftClientExternal_onSendPaidGiftRsp_EventArgs) {
        MLog.info(TAG, "onSendPaidGiftRsp: args = $args")
        // 送礼成功且不显示连击时，直接检查关注悬浮窗
        if (args.result == 0 && !needShowCombo) {
            floatingWindowType = 1
            checkToShowSubscribeFloatingWindow()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus events from reaching this fragment after its view is gone.
        mOppoProgramInfoComponentSniperEventBinder?.unBindEvent()
    }

    /**
     *  Sniper start
     */
    private var mOppoProgramInfoComponentSniperEventBinder: OppoProgramInfoComponentEventBinder? = null
    /**
     *  Sniper end
     */
}
