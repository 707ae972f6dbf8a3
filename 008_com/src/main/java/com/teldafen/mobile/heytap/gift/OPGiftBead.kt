/*
 * OPGiftBead specializes GiftBead: it styles the support and gift icons, opens the
 * HeyTapGiftComponent dialog fragment, shows a tip popup above the gift icon and drives the PK
 * first-charge guide. onEventBind attaches the generated binder, which routes bus events to
 * onOpenGiftComponent, onUnionScenePacketGiftToPackage and onShowPkFirstChargeGuide. An open
 * request made after the fragment manager has saved state is parked in interceptedData. The
 * observer registered in onViewCreated replays it later through onOpenGiftComponent. mGiftIconTip
 * is shared by the show, hide, orientation and destroy paths.
 */
package com.teldafen.mobile.heytap.gift

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.event.OpentGiftComponent
import com.yy.mobile.liveapi.gift.IGiftServiceApi
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.ui.firstrecharge.core.MiPacketInfo
import com.yy.mobile.ui.gift.guid.GiftIconTips
import com.yy.mobile.ui.profile.bead.GiftBead
import com.yy.mobile.ui.profile.ui.GiftContext
import com.yy.mobile.ui.scenepacket.UnionScenePacketGiftToPackage
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.statistic.OPHiidoReport

import io.reactivex.android.schedulers.AndroidSchedulers

class OPGiftBead(giftContext: GiftContext, lifecycle: Lifecycle, necklace: NecklaceContext) : GiftBead(giftContext, lifecycle, necklace) {

    /**
     * Created lazily on the first onEventBind and reused on later rebinds.
     */
    private var mOPGiftBeadSniperEventBinder: EventBinder<OPGiftBead>? = null

    /**
     * Cast again on each access. A parentView that is null or not a ViewGroup throws here.
     */
    private val mContainer: ViewGroup
        get() = giftContext.parentView as ViewGroup

    /**
     * Forces the support icon visible and gives it a fixed 66x32 dp box, converted to pixels and
     * truncated by toInt, with 15sp white text.
     */
    override fun supportIconState() {
        OPFontUtil.setFont(supportIcon, true)
        supportIcon?.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        val mContext = BasicConfig.getInstance().appContext
        val width = ResolutionUtils.convertDpToPixel(66f, mContext).toInt()
        val height = ResolutionUtils.convertDpToPixel(32f, mContext).toInt()
        val lp = FrameLayout.LayoutParams(width, height)
        supportIcon?.layoutParams = lp
        supportIcon?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        supportIcon?.setTextColor(Color.parseColor("#ffffff"))
        supportIcon?.setBackgroundResource(R.drawable.op_icon_support_sel)
    }

    override fun giftIconResId(): Int {
        return R.drawable.op_ic_gift_mi
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        OPBeadUtil.setSize(icon)
        // Without a LifecycleOwner context no observer is registered, so intercepted open requests
        // are never replayed.
        val lifecycleOwner = view.context as? LifecycleOwner
        lifecycleOwner?.run {
            interceptedData.observe(this, Observer { it?.run { onOpenGiftComponent(this) } })
        }
    }

    override fun showGift(loadBagFirst: Boolean, giftId: Int) {
        OPHiidoReport.reportClickGiftIcon()
        // The panel opens only when the paid-props list is non-empty; otherwise a toast asks the
        // user to retry later. A click always opens the default tab, never the package tab.
        val paidGiftList = GiftConfigParser.getInstance().getPaidPropsList("1")
        if (paidGiftList.size > 0) {
            openGiftComponent(false)
        } else {
            val mContext = BasicConfig.getInstance().appContext
            Toast.makeText(mContext, "礼物配置加载中，请稍后再试", 0).show()
        }
    }

    //打开请求被拦截时缓存下来，待 LifecycleOwner 重新活跃时再打开
    private val interceptedData = MutableLiveData<OpentGiftComponent>()

    /**
     * Reached from the bus binder and from the interceptedData observer. Events with isOpen false
     * are ignored.
     */
    @BusEvent
    fun onOpenGiftComponent(event: OpentGiftComponent) {
        if (event.isOpen) {
            openGiftComponent(event.toGiftPackageTab)
        }
    }

    private fun openGiftComponent(openToPackageTag: Boolean) {
        // Does nothing when there is no child fragment manager.
        val fm = giftContext.childFragmentManager ?: return
        // An existing fragment found by tag is reused, so it keeps the tab it was created with,
        // and openToPackageTag only affects a new instance. A different fragment type under this
        // tag makes the cast throw.
        val giftComponent: HeyTapGiftComponent = (fm.findFragmentByTag("HeyTapGiftComponent")
                ?: HeyTapGiftComponent.newInstance(openToPackageTag)) as HeyTapGiftComponent
        // Already-added fragments and failed login checks end the call without showing anything.
        if (!giftComponent.isAdded && LoginUtil.checkLoginStatus(giftComponent.context)) {
            // Once the fragment manager has saved state, the request is stored instead, so the
            // observer above can replay it when the owner is active again.
            if (fm.isStateSaved) {
                MLog.info("OPGiftBead", "open intercepted, cause not in LiveTemplateActivity.")
                // The stored event keeps the tab choice, so the replay re-enters this method with
                // the same argument.
                interceptedData.value = OpentGiftComponent(true, openToPackageTag)
                return
            }
            // Clears any visible tip first, so its click listener cannot reopen the panel.
            hideGiftIconTips()
            giftComponent.show(fm, "HeyTapGiftComponent")
        }
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        super.onOrientationChange(isLandscape)
        // Lets the tip reposition itself for the new orientation.
        mGiftIconTip?.orientationChanged(isLandscape)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the tip that showGiftIconTips may have created.
        mGiftIconTip?.run {
            dismiss()
            destroy()
        }
    }

    private var mGiftIconTip: GiftIconTips? = null
    @BusEvent(sync = true)
    fun onUnionScenePacketGiftToPackage(event: UnionScenePacketGiftToPackage) {
        // Clicking the tip opens the panel on the package tab.
        showGiftIconTips(event.lotteyGiftString, 7000L, View.OnClickListener { openGiftComponent(true) })
    }

    /**
     * Builds the tip on first use, or attaches and creates it again if it was detached. It then
     * overwrites the message, duration and listener on every call before showing it and keeps it
     * for reuse.
     */
    private fun showGiftIconTips(tip: String?, duration: Long, listener: View.OnClickListener?) {
        var packetTip = mGiftIconTip
        if (packetTip == null) {
            packetTip = GiftIconTips().apply {
                attach(giftContext.activity)
                create(null, mContainer)
            }
        } else if (packetTip.isDetached) {
            packetTip.run {
                attach(giftContext.activity)
                create(null, mContainer)
            }
        }
        packetTip.setTipsMsg(tip)
        packetTip.setDuration(duration)
        packetTip.setOnClickListener(listener)
        packetTip.show()
        mGiftIconTip = packetTip
    }

    /**
     * Resets message, listener and duration as well as hiding, so a later show cannot reuse stale
     * content.
     */
    private fun hideGiftIconTips() {
        mGiftIconTip?.run {
            hide()
            setOnClickListener(null)
            setTipsMsg(null)
            setDuration(0L)
        }
    }

    /**
     * Does not call super, so this replaces the base handling. It acts only in landscape while
     * logged out.
     */
    override fun onPKStart(busEventArgs: IPKClient_onPKStart_EventArgs) {
        if (isLandscape && !LoginUtil.isLogined()) {
            setGiftIconState(IGiftServiceApi.GiftIconState.gift)
            setFirstCharge(true)
        }
    }

    /**
     * messageType 1 marks the stored info result as 2, clears the guide and opens the result web
     * page after 250. messageType 2 with result 1 toasts errmsg and closes the web dialog.
     * Anything else, for example messageType 2 with result 0, replaces miPacketInfo.
     */
    override fun onMiPacketInfo(newPacketInfo: MiPacketInfo) {
        if (newPacketInfo.messageType == 1) {
            miPacketInfo?.result = 2
            mPkFirstChargeGiftTip?.dismiss()
            removePkFirstCharge()
            mPkPacketWebUrl = MiPacketInfo.PkPacketResultWebUrl
            handler.postDelayed(delayShowResultPkWebView, 250)
        } else if (newPacketInfo.result == 1
                && newPacketInfo.messageType == 2
        ) {
            newPacketInfo.extendInfo?.run {
                // A non-null errmsg that is not a String makes this cast throw.
                val errorMsg = this["errmsg"] as String?
                giftContext.toast(errorMsg)
            }
            giftContext.hideWebDialog()
        } else {
            miPacketInfo = newPacketInfo
        }
    }

    @BusEvent(sync = true)
    fun onShowPkFirstChargeGuide(args: OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs) {
        // Acts only when the stored info has result 0. The icon change is scheduled onto the main
        // thread, so the callback below can run before it. Removing the guide runnable before
        // posting keeps at most one copy pending.
        miPacketInfo?.run {
            if (result == 0) {
                AndroidSchedulers.mainThread().scheduleDirect {
                    onChangeGiftIconState(IGiftServiceApi.GiftIconState.pkfirstcharge)
                }
                handler.removeCallbacks(pkFirstChargeGuidShow)
                handler.post(pkFirstChargeGuidShow)
                args.callback.invoke()
            }
        }
    }

    /**
     * The binder's own guard keeps repeated onEventBind calls from subscribing twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (null == mOPGiftBeadSniperEventBinder) {
            mOPGiftBeadSniperEventBinder = `OPGiftBead$$EventBinder`()
        }
        mOPGiftBeadSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mOPGiftBeadSniperEventBinder?.unBindEvent()
    }

    class Factory(private val giftContext: GiftContext) : BeadFactory {

        /**
         * Builds a fresh bead on every call, sharing the giftContext captured by this factory.
         */
        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): Bead {
            return OPGiftBead(giftContext, lifecycle, necklace)
        }
    }
}
