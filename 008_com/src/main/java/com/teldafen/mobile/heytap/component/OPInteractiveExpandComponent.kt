/*
 * Extends InteractiveExpandComponent with a bottom bead bar (the Necklace) and a public-chat guide
 * popup. registerNecklace registers bead factories and shows necklaceView, or unregisters and
 * hides it, depending on enableNecklace. onViewCreated binds the event binder before base setup.
 * Bus events then reach onLeaveChannel, which clears pending popup timers, and
 * onShowPublicChatGuide, which shows the popup above the send-chat view for three seconds.
 * onDestroyView unbinds the binder, and onDestroy dismisses a popup that is still showing.
 */
package com.teldafen.mobile.heytap.component

import android.os.Bundle
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.component.guide.OPPublicChatGuideWindow
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPublicChatGuide_EventArgs
import com.teldafen.mobile.heytap.gift.OPDanmuBead
import com.teldafen.mobile.heytap.gift.OPDynamicBead
import com.teldafen.mobile.heytap.gift.OPGiftBead
import com.teldafen.mobile.heytap.gift.OPMenuBead
import com.teldafen.mobile.heytap.gift.OPSceneGiftBead
import com.teldafen.mobile.heytap.gift.OPShenYouBead
import com.teldafen.mobile.heytap.gift.OPSpecialConfigGiftBead
import com.teldafen.mobile.heytap.gift.OPTurnableBead
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.liveapi.necklace.BeadsId
import com.yy.mobile.liveapi.necklace.Necklace
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.profile.InteractiveExpandComponent
import com.yy.mobile.ui.profile.bead.RotationBead
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.android.arouter.facade.annotation.Autowired
import com.yymobile.core.statistic.OPHiidoReport
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class OPInteractiveExpandComponent : InteractiveExpandComponent() {

    companion object {
        private const val TAG = "OPInteractiveExpandComponent"
    }

    /**
     * Picks the branch in registerNecklace. Because onShowPublicChatGuide needs necklaceView
     * visible, it also gates the guide popup.
     */
    @Autowired(name = "enableNecklace", desc = "是否要有底部按钮")
    var enableNecklace = true

    @Autowired(name = "enableEncourageGift", desc = "是否需要送礼引导关注提示")
    var enableEncourageGift = true

    /**
     * Holds the three-second dismiss timers of guide popups.
     */
    private val disposableList = CompositeDisposable()
    /**
     * Only the latest popup is kept, so that onDestroy can dismiss it.
     */
    private var publicChatGuideWindow: OPPublicChatGuideWindow? = null
    protected override fun getRootViewResId(): Int {
        return R.layout.op_interative_expand_component
    }

    protected override fun registerNecklace() {
        MLog.info(TAG, "enableNecklace = $enableNecklace")
        // If activity is null the method returns early and visibility is left unchanged. If
        // Necklace.of yields null, the safe calls skip every registration, but the view is still
        // made visible.
        if (enableNecklace) {
            (activity ?: return)
                .let { Necklace.of(it) }
                ?.register(RotationBead.Factory(RotationIcon(this)), BeadsId.ROTATION_ICON)
                ?.register(OPDanmuBead.Factory(DanmuIcon(this)), BeadsId.DANMU_ICON)
                ?.register(OPShenYouBead.Factory(ShenYouIcon(this)), BeadsId.SHENYOU_ICON)
                ?.register(OPSceneGiftBead.Factory(SceneGiftIcon(this)), BeadsId.SCENE_GIFT_ICON)
                ?.register(OPGiftBead.Factory(GiftIcon(this)), BeadsId.GIFT_ICON)
                ?.register(OPTurnableBead.Factory(BaseIconDelegate(this)), BeadsId.TURN_TABLE_ICON)
                ?.register(OPMenuBead.Factory(MenuIcon(this)), BeadsId.MENU_ICON)
                ?.register(OPSpecialConfigGiftBead.Factory(BaseIconDelegate(this)), BeadsId.SPECIAL_GIFT_ICON)
                ?.register(OPDynamicBead.Factory(BaseIconDelegate(this)), BeadsId.DEFAULT_ICON)
            // The check avoids setting a visibility that is already in place.
            if (necklaceView.visibility != View.VISIBLE) {
                necklaceView.visibility = View.VISIBLE
            }
        } else {
            (activity ?: return).let { Necklace.of(it) }
                ?.unregister()
            if (necklaceView.visibility != View.GONE) {
                necklaceView.visibility = View.GONE
            }
        }
    }

    @BusEvent
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // clear disposes pending dismiss timers but keeps the container usable for later popups. A
        // popup already on screen is not dismissed here.
        disposableList.clear()
    }

    @BusEvent(sync = true)
    fun onShowPublicChatGuide(args: OP_LiveTips_OnShowPublicChatGuide_EventArgs) {
        MLog.info(TAG, "visible = ${necklaceView.visibility == View.VISIBLE}, context=null? ${context == null}")
        // When the necklace is hidden the event is dropped, and args.callback is never invoked.
        if (necklaceView.visibility == View.VISIBLE) {
            // This posts the work so the popup is built and shown on the main thread, whichever
            // thread delivered the event.
            AndroidSchedulers.mainThread().scheduleDirect {
                // If the context is gone by the time the task runs, nothing is shown and the
                // callback is skipped.
                context?.let { context ->
                    val popupWindow = OPPublicChatGuideWindow(context)
                    val anchorView = necklaceView
                    // This is 5dp in pixels. For example, a density of 3.0 gives 15.
                    val xOffset = (5 * Resources.getSystem().displayMetrics.density).toInt()
                    // 引导弹窗显示在发言框上方
                    val yOffset = view!!.findViewById<OPSendPublicChatView>(R.id.sendPublicChatView)
                        .let {
                            // The popup's bottom is placed near the send view's top, which is
                            // relative to its parent, with the status bar height added. Example:
                            // top 1000, density 3, popup height 200, status bar 75 gives 1000 +
                            // 9.99 - 200 + 75 = 884.99, and toInt gives 884.
                            it.top.toFloat() + 3.33f * Resources.getSystem().displayMetrics.density - popupWindow.height + ImmersionBar.getStatusBarHeight(this)
                        }.toInt()
                    // The anchor only supplies the window. Position comes from the offsets
                    // measured from the top-start corner.
                    popupWindow.showAtLocation(anchorView, Gravity.TOP.or(Gravity.START), xOffset, yOffset)
                    disposableList.add(
                        Single.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<Long> {
                                popupWindow.dismiss()
                            }, RxUtils.errorConsumer(TAG))
                    )
                    publicChatGuideWindow = popupWindow
                    // The callback fires right after the popup is shown, only on this path.
                    args.callback.invoke()
                    OPHiidoReport.reportChatGuideShow()
                }
            }
        }
    }

    override fun onDestroy() {
        // This keeps the popup from outliving the component; the dismiss happens before
        // super.onDestroy.
        publicChatGuideWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This ends the binding made in onViewCreated once the view is torn down.
        mOPInteractiveExpandComponentSniperEventBinder?.unBindEvent()
    }

    /**
     * The binder is created once and reused when the view is recreated.
     */
    private var mOPInteractiveExpandComponentSniperEventBinder: `OPInteractiveExpandComponent$$EventBinder`? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPInteractiveExpandComponentSniperEventBinder == null) {
            mOPInteractiveExpandComponentSniperEventBinder =  `OPInteractiveExpandComponent$$EventBinder`()
        }
        // Binding happens before super.onViewCreated, so handlers are registered before the base
        // view setup runs.
        mOPInteractiveExpandComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
    }
}
