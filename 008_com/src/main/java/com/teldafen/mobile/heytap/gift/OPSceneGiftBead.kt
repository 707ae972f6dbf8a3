/*
 * Shows the scene gift icon on a necklace bead and sets it up from scene packet info.
 * updateViewAfterIfShow reads the info for the pending scene type and sets the tip text, tip
 * duration, click handling, icon image and an optional delayed animation. It then clears the
 * pending type, so one type set leads to one update. onShowFirstChargeGuide is reached through the
 * event binder bound in onEventBind, and posts the tip runnable when tip text exists. Factory
 * builds beads that share one scene gift context.
 */
package com.teldafen.mobile.heytap.gift

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.eventargs.OP_LiveTips_OnShowFirstChargeGuide_EventArgs
import com.teldafen.mobile.heytap.utils.OPBeadUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.profile.bead.SceneGiftBead
import com.yy.mobile.ui.profile.ui.SceneGiftContext
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.isLandScape
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.scenepacket.IScenePacketCore
import com.yymobile.core.scenepacket.SceneGiftConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class OPSceneGiftBead(
    sceneGiftContext: SceneGiftContext,
    lifecycle: Lifecycle,
    necklace: NecklaceContext,
) : SceneGiftBead(sceneGiftContext, lifecycle, necklace) {

    /**
     * 缩放icon尺寸
     */
    override fun onViewCreated(view: View){
        super.onViewCreated(view)
        OPBeadUtil.setSize(mSceneGiftIcon)
    }


    override fun updateViewAfterIfShow(){
        if(mUpdateViewOfSceneType == 0){
            return
        }
        val scenePacketInfoMap =
            ICoreManagerBase.getCore(IScenePacketCore::class.java)
                .getScenePacketInfoByType(mUpdateViewOfSceneType)
        MLog.info("SceneGiftBead", "updateView scenePacketInfoMap = $scenePacketInfoMap")
        if (scenePacketInfoMap.isNotEmpty()) {
            mWebUrl = scenePacketInfoMap["webURL"]
            mTipStr = scenePacketInfoMap["tips"]
            //显示的时间长度，单位是秒。
            mTipShowDuration = scenePacketInfoMap["showTime"]?.toLongOrNull()?:0L
            // Converts to milliseconds: showTime "5" gives 5000. A missing or non-numeric value
            // stays 0.
            mTipShowDuration *= 1000L
            //显示icon延时时间
            val tipShowDelayTime = scenePacketInfoMap["waitTime"]?.toLongOrNull()?:1000L
            //Icon地址
            val iconURL = scenePacketInfoMap["iconURL"]
            MLog.info("SceneGiftBead", " scene packet info webURL :${mWebUrl} tips :${mTipStr} iconURL :${iconURL}")
            // mWebUrl is a mutable property, so it is copied into a local value to let the null
            // check hold for the code that uses it.
            val webURL = mWebUrl
            if (!webURL.isNullOrEmpty()) {
                mCompositeDisposable.add(ViewUtils.clicks(mSceneGiftIcon, 500L)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Any> {
                            // A click cancels the pending automatic web dialog and hides the tip
                            // before it handles and reports the click.
                            mHandler.removeCallbacks(mAutoWebDialogShowRunnable)
                            hideScenePacketTips()
                            callSceneGiftIconClick()
                            reportSceneGiftPacketIconClick()
                        }, RxUtils.errorConsumer("SceneGiftBead", "click exception")))
                // The automatic web dialog is scheduled only when a web URL is present.
                autoShowWebDialog()
            }
            // With no icon view the function returns here. The icon setup and animation are
            // skipped, and mUpdateViewOfSceneType is not reset to 0.
            val icon = mSceneGiftIcon ?: return
            // The default drawable is set first, so the icon has an image even when no URL loads.
            icon.setImageResource(R.drawable.ic_scene_gift_default)
            // Glide is given the activity only while the context reports it as valid and non-null.
            if (!iconURL.isNullOrEmpty() && sceneGiftContext.checkActivityValid() && sceneGiftContext.getActivity()!=null) {
                Glide.with(sceneGiftContext.getActivity()!!).load(iconURL).into(icon)
            }
            // While PK is showing, the configured icon is hidden.
            if (ICoreManagerBase.getCore(IPkCore::class.java).isPkShow){
                mSceneGiftIcon?.setVisibility(View.GONE)
            }
            //横屏不展示动效消耗
            val isLandScape = sceneGiftContext.getActivity() != null && isLandScape(sceneGiftContext.getActivity() as Activity)
            val svgaUrl = scenePacketInfoMap[SceneGiftConfig.AnimeUrlKey]
            if(svgaUrl!=null && svgaUrl.isNotBlank() && !isLandScape){
                val showFlag = ICoreManagerBase.getCore(IScenePacketCore::class.java).queryIconSvgaIsPlayedByType(mUpdateViewOfSceneType)
                // The animation is scheduled only when the query returns 1. Any other value skips
                // it.
                if (showFlag == 1) {
                    // The runnable is created once and then reused, so later calls keep the first
                    // svgaUrl.
                    if(mSvgaDelayPlayRunnable == null){
                        mSvgaDelayPlayRunnable = SvgaDelayPlayRunnable(svgaUrl)
                    }
                    // The delay is in seconds: "3" posts after 3000 ms. A missing or invalid value
                    // posts at once.
                    val delayTime = scenePacketInfoMap[SceneGiftConfig.AnimDelayTime]?.toIntOrNull()?:0
                    mSvgaDelayPlayRunnable?.let {
                        // Removing the runnable before posting it again leaves at most one play
                        // pending.
                        mHandler.removeCallbacks(it)
                        //动画延时显示
                        mHandler.postDelayed(it, delayTime * 1000L)
                    }
                }
            }

        }else{
            // With no packet info, a click only reports and asks a logged-out user to log in.
            mSceneGiftIcon?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    reportSceneGiftPacketIconClick()
                    if (!LoginUtil.isLogined()) {
                        LoginUtil.showLoginDialog(sceneGiftContext.getActivity() as Context)
                    }
                }
            })
            // Fallback tip is shown for 3 seconds with fixed text.
            mTipShowDuration = 3000L
            mTipStr = "限时赠198件礼物"
        }
        mUpdateViewOfSceneType = 0
    }

    @BusEvent(sync = true)
    fun onShowFirstChargeGuide(args: OP_LiveTips_OnShowFirstChargeGuide_EventArgs){
        // With empty tip text, nothing is shown and the callback is not called. When the packet is
        // closed, no tip is posted, but the callback still runs.
        if(!TextUtils.isEmpty(mTipStr)){
            if (!ICoreManagerBase.getCore(IScenePacketCore::class.java).scenePacketIsClose()) {
                MLog.info("SceneGiftBead", "sceneType:$mUpdateViewOfSceneType")
                // Removing before posting keeps the tip runnable from being queued twice.
                mHandler.removeCallbacks(mTipsShowDelayRunnable)
                mHandler.post(mTipsShowDelayRunnable)
            }
            args.callback()
        }
    }

    private var mOPSceneGiftBeadSniperEventBinder: `OPSceneGiftBead$$EventBinder`? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first bind and reused on later rebinds.
        if (null == mOPSceneGiftBeadSniperEventBinder) {
            mOPSceneGiftBeadSniperEventBinder = `OPSceneGiftBead$$EventBinder`()
        }
        mOPSceneGiftBeadSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call skips unbinding when no binder was ever created.
        mOPSceneGiftBeadSniperEventBinder?.unBindEvent()
    }

    /**
     * create ignores beadsConfig. Every bead gets the context held by this factory.
     */
    class Factory(private val sceneGiftContext: SceneGiftContext) : BeadFactory {
        override fun create(
            necklace: NecklaceContext,
            lifecycle: Lifecycle,
            beadsConfig: BeadsConfig
        ): OPSceneGiftBead {
            return OPSceneGiftBead(sceneGiftContext, lifecycle, necklace)
        }
    }
}
