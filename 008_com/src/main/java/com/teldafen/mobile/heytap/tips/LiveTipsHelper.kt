/*
 * Schedules in-room guide popups and floating windows from a pausable timer and from gift, combo,
 * chat and subscribe events, and posts show events on RxBus for the UI to display. onJoinChannel
 * resets the per-channel flags and starts one of two tick schedules, chosen by
 * manager.isNewDevice, in which each tick value maps to one tip. Each tip key goes through
 * manager.checkShouldShow together with the lambda that posts it, and recordShow is called from
 * the UI's show callback rather than at post time. Listeners registered in onCreate pause the
 * timer while overlays cover the room, and a subscribe window that comes due while paused is held
 * and reissued on the next state change. A successful gift leads either to the profile-modify
 * guide or, after a 1000 ms combo wait, to the subscribe window.
 */
package com.teldafen.mobile.heytap.tips

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboStart_EventArgs
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.heytap.api.QueryUserModifiedCallback
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.teldafen.mobile.heytap.core.channel.switcher.OPLiveKitFilter
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowEncourageGift_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFirstChargeGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFloatingWindow_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowModifyGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPublicChatGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowSubscribeGuide_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_OnBottomExpandFunctionsStateChange_EventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.plugin.main.events.IActivityClient_onWindowFocusChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onAppendChannelMsg_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.channel.PublicChatMessage
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveTipsHelper {
    private val manager = TipsShowManager()

    /**
     * 离开频道时清理
     */
    private val leaveChannelDisposableList = CompositeDisposable()

    /**
     * onDestroy 时清理
     */
    private val destroyDisposableList = CompositeDisposable()

    // 当前timer是否正在计时中
    private var isTimerTicking: Boolean = true

    // 当前timer是否已拦截订阅悬浮窗的开启
    private var hadInterceptedSubscribeWindow: Boolean = false

    // 是否已送过礼物
    private var hasSentGift: Boolean = false

    // 是否将展示礼物 combo 动画
    private var willShowGiftCombo: Boolean = false

    // 当前是否已展示悬浮窗
    private var isFloatingWindowShowing: Boolean = false

    // 是否已展示第一次礼物激励
    private var hasEncourageGift1Shown: Boolean = false

    // 是否已展示第二次礼物激励
    private var hasEncourageGift2Shown: Boolean = false

    // 是否因修改资料引导弹框而拦截订阅悬浮窗
    private var isInterceptByModifyGuide: Boolean = false

    // 是否为测试环境，测试环境下计时更短
    private val isTest: Boolean = (EnvUriSetting.getUriSetting() != EnvUriSetting.Product)

    /**
     * 当前使用的计时器
     */
    private var timer: PausableTimer? = null

        /**
     * 新设备计时器
     */
    private val newDeviceTimer: PausableTimer by lazy {
        // Built lazily, on first use in onJoinChannel, because the threshold vals are declared
        // below this property: an eager initializer would read newDeviceTime5 and the others
        // before their own initializers run and see 0.
        PausableTimer().apply {
            // The max time equals the last threshold, so the diversion window is the final tick
            // (50 in test, 300 in production).
            setMaxTime(newDeviceTime5)
            // Ticks are matched by exact value; any tick between thresholds falls through the when
            // and does nothing.
            setOnTickListener { time ->
                when (time) {
                    newDeviceTime1 -> {
                        // 公屏引导（8s）
                        manager.checkShouldShow("OP_PUBLIC_CHAT_GUIDE", {
                            RxBus.getDefault().post(OP_LiveTips_OnShowPublicChatGuide_EventArgs {
                                manager.recordShow("OP_PUBLIC_CHAT_GUIDE")
                            })
                        })
                    }

                    newDeviceTime2 -> {
                        // 关注引导（20s/30s）
                        manager.checkShouldShow("OP_SUBSCRIBE_GUIDE", {
                            // The posted event carries the recordShow callback, so the tip counts
                            // as shown only once the UI invokes it.
                            RxBus.getDefault().post(OP_LiveTips_OnShowSubscribeGuide_EventArgs {
                                manager.recordShow("OP_SUBSCRIBE_GUIDE")
                            })
                        })
                    }

                    newDeviceTime3 -> {
                        // 修改资料引导（30s/60s）
                        notifyShowModifyGuide()
                    }

                    newDeviceTime4 -> {
                        // 首充引导（40s/120s）
                        notifyShowFirstChargeGuide()
                    }

                    newDeviceTime5 -> {
                        // 导流悬浮窗（50s/300s）
                        notifyShowDiversionFloatingWindow()
                    }
                }
            }
        }
    }

    /**
     * Example schedule in production: public chat at 8, subscribe guide at 30, modify guide at 60,
     * first charge at 120, diversion at 300.
     */
    private val newDeviceTime1: Long = 8L
    private val newDeviceTime2: Long = if (isTest) 20L else 30L
    private val newDeviceTime3: Long = if (isTest) 30L else 60L
    private val newDeviceTime4: Long = if (isTest) 40L else 120L
    private val newDeviceTime5: Long = if (isTest) 50L else 300L

    /**
     * 老设备计时器
     */
    private val oldDeviceTimer: PausableTimer by lazy {
        // Lazy for the same reason as newDeviceTimer: the oldDeviceTime vals below must be
        // initialized before this block reads them.
        PausableTimer().apply {
            setMaxTime(oldDeviceTime6)
            setOnTickListener { time ->
                when (time) {
                    oldDeviceTime1 -> {
                        // 首充（8s/15s）
                        notifyShowFirstChargeGuide()
                    }

                    oldDeviceTime2 -> {
                        // 送礼（20s/60s）：没有送过礼物时，展示礼物激励1
                        if (!hasSentGift) {
                            // Step 1 is skipped once any gift has succeeded in this channel
                            // (hasSentGift is set by onSendGiftSuccess). Its show callback sets
                            // hasEncourageGift1Shown, which unlocks step 2.
                            manager.checkShouldShow("OP_ENCOURAGE_GIFT", {
                                RxBus.getDefault().post(OP_LiveTips_OnShowEncourageGift_EventArgs(1) {
                                    hasEncourageGift1Shown = true
                                    manager.recordShow("OP_ENCOURAGE_GIFT")
                                })
                            })
                        }
                    }

                    // Type 0 marks a timer-triggered subscribe window; gift, combo and reissue
                    // paths use type 1. Both can be intercepted while the timer is paused.
                    oldDeviceTime3 -> {
                        // 关注（30s/90s）：打开订阅悬浮窗
                        notifyShowSubscribeFloatingWindow(0)
                    }

                    oldDeviceTime4 -> {
                        // 礼物激励2（40s/150s）：展示过礼物激励1才展示激励2
                        if (hasEncourageGift1Shown) {
                            // Steps 2 and 3 do not pass through manager.checkShouldShow. They are
                            // gated only by the previous step's show callback, so if the UI never
                            // shows step 1, neither later step is posted.
                            RxBus.getDefault().post(OP_LiveTips_OnShowEncourageGift_EventArgs(2) {
                                hasEncourageGift2Shown = true
                            })
                        }
                    }

                    oldDeviceTime5 -> {
                        // 礼物激励3（50s/250s）：展示过礼物激励2才展示激励3
                        if (hasEncourageGift2Shown) {
                            RxBus.getDefault().post(OP_LiveTips_OnShowEncourageGift_EventArgs(3))
                        }
                    }

                    oldDeviceTime6 -> {
                        // 导流悬浮窗（60s/300s）
                        notifyShowDiversionFloatingWindow()
                    }
                }
            }
        }
    }

    /**
     * Example schedule in production: first charge at 15, encourage 1 at 60, subscribe window at
     * 90, encourage 2 at 150, encourage 3 at 250, diversion at 300.
     */
    private val oldDeviceTime1: Long = if (isTest) 8L else 15L
    private val oldDeviceTime2: Long = if (isTest) 20L else 60L
    private val oldDeviceTime3: Long = if (isTest) 30L else 90L
    private val oldDeviceTime4: Long = if (isTest) 40L else 150L
    private val oldDeviceTime5: Long = if (isTest) 50L else 250L
    private val oldDeviceTime6: Long = if (isTest) 60L else 300L

    /**
     * 数据管理中心
     */
    private val dataCenter by lazy(LazyThreadSafetyMode.NONE) { LiveTipsDataCenter() }

    /**
     * 任务框架初始化
     */
    fun onCreate() {
        MLog.info(TAG, "onCreate")
        // The manager is set up before any listener can call into it.
        manager.onCreate()

        // All of these listeners go into destroyDisposableList, so they stay active across channel
        // switches and are dropped only in onDestroy.
        destroyDisposableList.addAll(
            // 监听窗口焦点
            RxBus.getDefault().register(IActivityClient_onWindowFocusChanged_EventArgs::class.java)
                .subscribe({
                    // isFloatingWindowShowing is set by the subscribe window's onShow and cleared
                    // by its onDismiss. Only that window suspends focus handling; the diversion
                    // window posts no such callbacks.
                    MLog.info(TAG, "focus = ${it.hasFocus}")
                    // 如果当前存在悬浮窗，则不改变计时器状态
                    if (!isFloatingWindowShowing) changeTimerState(it.hasFocus)
                }, RxUtils.errorConsumer(TAG)),

            // 监听键盘弹出状态
            RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "chatInputSwitch = ${it.chatInputSwitch}")
                    changeTimerState(!it.chatInputSwitch)
                }, RxUtils.errorConsumer(TAG)),

            // 监听沉浸模式状态
            RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "clearScreen = ${it.cleanSceen}")
                    // These state listeners each pass the negated flag, so a visible overlay
                    // pauses the timer and its removal resumes it. The last event received wins:
                    // for example, closing the keyboard resumes the timer even while the screen is
                    // still cleared.
                    changeTimerState(!it.cleanSceen)
                }, RxUtils.errorConsumer(TAG)),

            // 监听底部功能组件展开/隐藏状态
            RxBus.getDefault().register(OP_OnBottomExpandFunctionsStateChange_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "bottomExpandState = ${it.isShow}")
                    changeTimerState(!it.isShow)
                }, RxUtils.errorConsumer(TAG)),

            // 监听送礼成功
            PluginBus.get().register(IGiftClient_onSendFreeGift_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onSendFreeGift: args = $it")
                    // A result code of 0 is treated as success; free and paid gifts share the same
                    // follow-up.
                    if (it.mResultCode == 0) {
                        onSendGiftSuccess()
                    }
                }, RxUtils.errorConsumer(TAG)),
            PluginBus.get().register(IGiftClient_onSendPaidGift_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onSendPaidGift: args = $it")
                    if (it.mResultCode == 0) {
                        onSendGiftSuccess()
                    }
                }, RxUtils.errorConsumer(TAG)),

            // 监听礼物 combo
            PluginBus.get().register(IGiftComboClient_onComboStart_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onComboStart")
                    // waitForCombo's delayed check reads this flag;
                    // notifyShowSubscribeFloatingWindow resets it.
                    willShowGiftCombo = true
                }, RxUtils.errorConsumer(TAG)),
            PluginBus.get().register(IGiftComboClient_onComboFinish_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onComboFinish")
                    // When the modify guide was shown for a gift, the combo finish that follows
                    // consumes this flag and skips the subscribe window once.
                    if (isInterceptByModifyGuide) {
                        isInterceptByModifyGuide = false
                        return@subscribe
                    }
                    notifyShowSubscribeFloatingWindow(1)
                }, RxUtils.errorConsumer(TAG)),

            // 监听公屏弹幕
            RxBus.getDefault().register(IChannelLinkClient_onAppendChannelMsg_EventArgs::class.java)
                .subscribe({
                    // Only public chat messages sent by the logged-in user (matched by uid)
                    // trigger the modify guide.
                    if (it.message is PublicChatMessage && it.message.uid == LoginUtil.getUid()) {
                        MLog.info(TAG, "onAddChannelChatMessage_EventArgs: args = ${it.message}")
                        notifyShowModifyGuide()
                    }
                }, RxUtils.errorConsumer(TAG)),

            // 监听订阅事件
            RxBus.getDefault().register(ISubscribeClient_onSubscribeResult_EventArgs::class.java)
                .subscribe({
                    MLog.info(TAG, "onSubscribeResult: args = $it")
                    if (it.success) {
                        notifyShowModifyGuide()
                    }
                }, RxUtils.errorConsumer(TAG))
        )
    }

    /**
     * 数据初始化以及计时器开启
     */
    fun onJoinChannel() {
        MLog.info(TAG, "onJoinChannel")
        // All gating flags are reset on each join so state from the previous room does not carry
        // over. isTimerTicking starts true on the assumption that the room begins unobstructed.
        isTimerTicking = true
        hadInterceptedSubscribeWindow = false
        hasSentGift = false
        willShowGiftCombo = false
        isFloatingWindowShowing = false
        hasEncourageGift1Shown = false
        hasEncourageGift2Shown = false
        isInterceptByModifyGuide = false

        // The schedule is picked again on every join, and both timers are single lazy instances
        // reused across channels.
        timer = if (manager.isNewDevice) newDeviceTimer else oldDeviceTimer
        timer?.start()
    }

    /**
     * 停止计时器
     */
    fun onLeaveChannel() {
        MLog.info(TAG, "onLeaveChannel")
        timer?.stop()
        // clear() disposes pending diversion requests and combo waits but leaves the container
        // usable for the next channel.
        leaveChannelDisposableList.clear()
    }

    /**
     * 框架任务撤销
     */
    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        timer?.stop()
        // Only the onCreate listeners are disposed here; the timer is stopped just above.
        destroyDisposableList.clear()
    }

    private fun changeTimerState(shouldStart: Boolean) {
        timer?.apply {
            // isTimerTicking changes only when a timer exists; before the first join this method
            // leaves it untouched.
            isTimerTicking = shouldStart
            // The isPaused and isResumed checks keep a repeated event from starting or pausing the
            // timer twice.
            if (shouldStart && isPaused) {
                start()
            } else if (!shouldStart && isResumed) {
                pause()
            }
        }
        // The reissue runs on any state change. If the timer is still paused,
        // notifyShowSubscribeFloatingWindow intercepts again and sets the flag back. For example:
        // the window comes due with the keyboard open and is held; closing the keyboard sets
        // isTimerTicking to true, so the window then shows as type 1.
        if (hadInterceptedSubscribeWindow) {
            MLog.info(TAG, "reissue subscribe floating window")
            hadInterceptedSubscribeWindow = false
            notifyShowSubscribeFloatingWindow(1)
        }
    }

    private fun onSendGiftSuccess() {
        hasSentGift = true
        manager.recordSendGift()
        // The single-argument check only reports whether the modify guide is allowed. If it is,
        // the profile query decides the next step; otherwise the code goes straight to the combo
        // wait.
        if (manager.checkShouldShow("OP_MODIFY_WINDOW")) {
            notifyShowModifyGuide(true)
        } else {
            waitForCombo()
        }
    }

    /**
     * 展示订阅悬浮窗
     */
    private fun notifyShowSubscribeFloatingWindow(type: Int) {
        // Clearing this flag means a combo that started earlier cannot suppress a later
        // waitForCombo.
        willShowGiftCombo = false
        if (!isTimerTicking) {
            MLog.info(TAG, "intercept subscribe floating window")
            hadInterceptedSubscribeWindow = true
            return
        }
        manager.checkShouldShow("OP_SUBSCRIBE_WINDOW", {
            // onShow and onDismiss track visibility so that focus changes leave the timer alone
            // while this window is up.
            RxBus.getDefault().post(OP_LiveTips_OnShowFloatingWindow_EventArgs(type, onShow = {
                isFloatingWindowShowing = true
                manager.recordShow("OP_SUBSCRIBE_WINDOW")
            }, onDismiss = {
                isFloatingWindowShowing = false
            }))
        })
    }

    /**
     * 修改资料引导
     */
    private fun notifyShowModifyGuide(isFromSendGift: Boolean = false) {
        manager.checkShouldShow("OP_MODIFY_WINDOW", {
            // When the user is not logged in, nothing is shown, and the gift path does not fall
            // back to the combo wait either.
            if (!LoginUtil.isLogined()) return@checkShouldShow

            // When no implementation is registered, only an error is logged.
            val api = ApiBridge.getApi(YY2OPUserInfoAction::class.java) as YY2OPUserInfoAction?
            if (api != null) {
                api.queryUserModifiedInfo(object : QueryUserModifiedCallback {
                    override fun onQueryResult(hasModified: Boolean) {
                        MLog.info(TAG, "queryUserModifiedInfo: result = $hasModified")
                        // A user who has already edited the profile gets no guide; only the gift
                        // path then continues to the combo wait.
                        if (hasModified) {
                            MLog.info(TAG, "user has modified info, don't need show dialog.")
                            // 未展示弹框时，等待礼物 combo，无 combo 则展示订阅悬浮窗
                            if (isFromSendGift) waitForCombo()
                        } else {
                            RxBus.getDefault().post(OP_LiveTips_OnShowModifyGuide_EventArgs {
                                // The intercept flag is set only when the guide actually shows, so
                                // only then is the next combo finish's subscribe window
                                // suppressed.
                                if (isFromSendGift) isInterceptByModifyGuide = true
                                manager.recordShow("OP_MODIFY_WINDOW")
                            })
                        }
                    }
                })
            } else {
                MLog.error(TAG, "The interface YY2OPUserInfoAction has not been implemented.")
            }
        })
    }

    /**
     * 首充引导
     */
    private fun notifyShowFirstChargeGuide() {
        manager.checkShouldShow("OP_FIRST_CHARGE_GUIDE", {
            val callback = {
                manager.recordShow("OP_FIRST_CHARGE_GUIDE")
            }

            // 根据是否在PK中进行不同展示
            val isPkShow = CoreFactory.getCore(IPkCore::class.java).isPkShow
            // The PK and normal variants share one callback, so both count toward the same
            // OP_FIRST_CHARGE_GUIDE key.
            if (isPkShow) {
                RxBus.getDefault().post(OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs(callback))
            } else {
                RxBus.getDefault().post(OP_LiveTips_OnShowFirstChargeGuide_EventArgs(callback))
            }
        })
    }

    /**
     * 展示导流悬浮窗
     */
    private fun notifyShowDiversionFloatingWindow() {
        // 仅在其他频道中展示
        if (OPLiveKitFilter.isCurrentOtherChannel()) {
            // The data request is added to leaveChannelDisposableList, so leaving the channel
            // before the response arrives drops it.
            manager.checkShouldShow("OP_DIVERSION_WINDOW", {
                leaveChannelDisposableList.add(
                    dataCenter.getDiversionData()
                        .subscribe({
                            MLog.info(TAG, "data = $it")
                            if (it.code == 0) {
                                // Only a response with code 0 is posted, as window type 2 with the
                                // fetched data. No onDismiss is passed, so isFloatingWindowShowing
                                // is not affected.
                                RxBus.getDefault().post(OP_LiveTips_OnShowFloatingWindow_EventArgs(2, it.data, {
                                    manager.recordShow("OP_DIVERSION_WINDOW")
                                }))
                            }
                        }, RxUtils.errorConsumer(TAG))
                )
            })
        }
    }

    /**
     * 等待 Combo 1000ms，如果超过1000ms还没有 Combo 开始，则展示订阅悬浮窗
     */
    private var waitForComboDisposable: Disposable? = null
    private fun waitForCombo() {
        // Disposing the previous wait makes back-to-back gifts restart the 1000 ms window instead
        // of stacking several subscribe windows.
        waitForComboDisposable?.dispose()
        val disposable = Single.timer(1000L, TimeUnit.MILLISECONDS)
            .subscribe({
                // Example: a gift at time t and a combo start at t+400 set the flag, so the check
                // at t+1000 does nothing and the combo finish shows the window instead. With no
                // combo, the window shows at t+1000.
                if (!willShowGiftCombo) {
                    notifyShowSubscribeFloatingWindow(1)
                }
            }, RxUtils.errorConsumer(TAG))
        // Tied to the channel so that leaving cancels a pending wait.
        leaveChannelDisposableList.add(disposable)
        waitForComboDisposable = disposable
    }

    companion object {
        private const val TAG = "LiveTipsHelper"
    }
}
