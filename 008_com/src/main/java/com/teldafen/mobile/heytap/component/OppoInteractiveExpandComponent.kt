/*
 * Extends the shared interactive-expand component with its own layout, a set of bottom necklace
 * beads and a one-time public chat guide popup. The enableNecklace flag decides whether beads are
 * registered and the necklace view is shown, or the necklace is unregistered and hidden. Bus
 * events reach the handlers through the generated binder, which is bound in onViewCreated and
 * unbound in onDestroyView. A channel join starts the guide check, leaving the channel cancels it,
 * and clear-screen events set a flag that the check reads. The check waits eight seconds and then
 * shows the popup only when every condition holds; after showing it, it records a preference flag
 * and dismisses the popup three seconds later.
 */
package com.teldafen.mobile.heytap.component

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPPublicChatGuideWindow
import com.teldafen.mobile.heytap.gift.OPDanmuBead
import com.teldafen.mobile.heytap.gift.OPDynamicBead
import com.teldafen.mobile.heytap.gift.OPGiftBead
import com.teldafen.mobile.heytap.gift.OPMenuBead
import com.teldafen.mobile.heytap.gift.OPSceneGiftBead
import com.teldafen.mobile.heytap.gift.OPShenYouBead
import com.teldafen.mobile.heytap.gift.OPSpecialConfigGiftBead
import com.teldafen.mobile.heytap.gift.OPTurnableBead
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.profile.InteractiveExpandComponent
import com.yy.mobile.ui.profile.bead.RotationBead
import com.yy.mobile.ui.profile.ui.DanmuContext
import com.yy.mobile.ui.profile.ui.GiftContext
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext
import com.yy.mobile.ui.profile.ui.MenuContext
import com.yy.mobile.ui.profile.ui.RotationContext
import com.yy.mobile.ui.profile.ui.SceneGiftContext
import com.yy.mobile.ui.profile.ui.ShenYouContext
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.OppoHiidoReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class OppoInteractiveExpandComponent : InteractiveExpandComponent() {

    /**
     * Read by registerNecklace to choose between registering beads and showing necklaceView, or
     * unregistering the necklace and hiding the view.
     */
    @Autowired(name = "enableNecklace", desc = "是否要有底部按钮")
    var enableNecklace = true
    @Autowired(name = "enableEncourageGift", desc = "是否需要送礼引导关注提示")
    var enableEncourageGift = true

    /**
     * Written only by onClearScreen; the guide check will not show the popup while this is true.
     */
    private var isClearScreen = false

    /**
     * Holds the pending eight-second guide check, so that a new check, a channel leave or
     * onDestroyView can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * Created lazily, so later onViewCreated calls reuse the same binder instead of building
     * another.
     */
    private var mOppoInteractiveExpandComponentSniperEventBinder: EventBinder<OppoInteractiveExpandComponent>? = null

    override fun getRootViewResId(): Int {
        return R.layout.op_interative_expand_component
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOppoInteractiveExpandComponentSniperEventBinder == null) {
            mOppoInteractiveExpandComponentSniperEventBinder = `OppoInteractiveExpandComponent$$EventBinder`()
        }
        mOppoInteractiveExpandComponentSniperEventBinder?.bindEvent(this)

        super.onViewCreated(view, savedInstanceState)

        // also check the public chat guide right after the view is created
        onJoinChannelSuccess(null)
    }

    /**
     * Returns early without touching necklaceView when the activity is null. Otherwise each bead
     * factory is paired with a BeadsId. The turntable, special-config gift and dynamic beads each
     * get a BaseIconDelegate, while the other beads get their own icon delegates.
     */
    override fun registerNecklace() {
        MLog.info(TAG, "enableNecklace = $enableNecklace")
        if (enableNecklace) {
            val activity = activity ?: return
            Necklace.of(activity)
                    ?.register(RotationBead.Factory(RotationIcon() as RotationContext), BeadsId.ROTATION_ICON)
                    ?.register(OPDanmuBead.Factory(DanmuIcon() as DanmuContext), BeadsId.DANMU_ICON)
                    ?.register(OPShenYouBead.Factory(ShenYouIcon() as ShenYouContext), BeadsId.SHENYOU_ICON)
                    ?.register(OPSceneGiftBead.Factory(SceneGiftIcon() as SceneGiftContext), BeadsId.SCENE_GIFT_ICON)
                    ?.register(OPGiftBead.Factory(GiftIcon() as GiftContext), BeadsId.GIFT_ICON)
                    ?.register(OPTurnableBead.Factory(BaseIconDelegate() as InteractiveExpandContext), BeadsId.TURN_TABLE_ICON)
                    ?.register(OPMenuBead.Factory(MenuIcon() as MenuContext), BeadsId.MENU_ICON)
                    ?.register(OPSpecialConfigGiftBead.Factory(BaseIconDelegate() as InteractiveExpandContext), BeadsId.SPECIAL_GIFT_ICON)
                    ?.register(OPDynamicBead.Factory(BaseIconDelegate() as InteractiveExpandContext), BeadsId.DEFAULT_ICON)
            // Visibility is only written when it differs from the target value, and the same holds
            // for GONE below.
            necklaceView.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        } else {
            val activity = activity ?: return
            Necklace.of(activity)?.unregister()
            necklaceView.takeIf { it.visibility != View.GONE }?.visibility = View.GONE
        }
    }

    @BusEvent
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        checkToShowPublicChatGuide()
    }

    @BusEvent
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Cancels a guide check still waiting on its timer. A popup that is already shown keeps
        // its own dismiss timer.
        disposable?.dispose()
    }

    /**
     * Skips everything once the preference flag records that the guide was shown. Otherwise it
     * schedules the delayed condition check.
     */
    private fun checkToShowPublicChatGuide() {
        val commonPref = CommonPref.instance()
        val hasShown = commonPref.getBoolean(OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW, false)
        MLog.info(TAG, "checkToShowPublicChatGuide: hasShown = $hasShown")
        if (hasShown) {
            return
        }
        // Disposing first means repeated joins restart the eight-second wait rather than stacking
        // several checks.
        disposable?.dispose()
        disposable = Single.timer(8, TimeUnit.SECONDS)
                .map {
                    // A lastSendTime of zero is taken to mean the user has not sent a chat.
                    val hasSentChat = ICoreManagerBase.getCore(IChatEmotionCore::class.java).lastSendTime != 0L
                    MLog.info(TAG, "hasSentChat = $hasSentChat, visible = ${necklaceView.visibility == View.VISIBLE}, isClearScreen = $isClearScreen, chatInputSwitch = $chatInputSwitch")
                    // All four conditions must hold. For example, a cleared screen or a visible
                    // chat input switch yields false, and nothing is shown.
                    !hasSentChat && necklaceView.visibility == View.VISIBLE && !isClearScreen && !chatInputSwitch
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "onShowPublicChatGuide: shouldShow = $it")
                    if (!it) {
                        return@subscribe
                    }
                    // With no context, nothing is shown and the flag stays unset, so a later join
                    // tries again.
                    context?.let { context ->
                        val popupWindow = OPPublicChatGuideWindow(context)
                        val displayMetrics = Resources.getSystem().displayMetrics
                        // Converts 5dp to pixels with the system density; at density 3 this gives
                        // 15px.
                        val xOff = (5f * displayMetrics.density).toInt()
                        // Places the popup bottom about 3.33dp below the top of the send view,
                        // shifted down by the status bar height. For example: top 100, density 3,
                        // popup height 60, status bar 72 gives 100 + 9.99 - 60 + 72 = 121.99,
                        // which truncates to 121.
                        val yOff = (view!!.findViewById<OppoSendPublicChatView>(R.id.sendPublicChatView).top + 3.33f * displayMetrics.density - popupWindow.height + ImmersionBar.getStatusBarHeight(this)).toInt()
                        popupWindow.showAtLocation(necklaceView, Gravity.START or Gravity.TOP, xOff, yOff)
                        OppoHiidoReport.reportChatGuideShow()
                        // The flag is set only after the popup is actually shown, so skipped
                        // checks can retry on the next join.
                        commonPref.putBoolean(OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW, true)
                        Single.timer(3, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    popupWindow.dismiss()
                                }, RxUtils.errorConsumer(TAG))
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    @BusEvent
    fun onClearScreen(args: ITouchClearScreen_EventArgs) {
        val clear = args.cleanSceen
        MLog.info(TAG, "isClearScreen = $clear")
        isClearScreen = clear
    }

    override fun onDestroyView() {
        // Disposing before super stops a pending check from reaching view!! after the view is
        // gone.
        disposable?.dispose()
        super.onDestroyView()
        mOppoInteractiveExpandComponentSniperEventBinder?.unBindEvent()
    }

    companion object {
        private const val TAG = "OppoInteractiveExpandComponent"
        /**
         * Preference key that marks the guide as already shown.
         */
        private const val OP_HAS_SHOWN_PUBLIC_CHAT_GUIDE_WINDOW = "op_has_show_public_chat_guide_window"
    }
}
