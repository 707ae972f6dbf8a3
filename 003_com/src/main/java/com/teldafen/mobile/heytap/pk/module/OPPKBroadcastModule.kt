/*
 * Shows PK broadcast text as a marquee over the video. Events arrive through the generated event
 * binder. A message whose priority is at least the last shown one makes the root visible, sets
 * white text and schedules hideMarqueeRunnable for the message's duration. When that runnable
 * fires, the view hides and the priority floor resets to 0, so lower-priority messages are dropped
 * only while a higher one is on screen. onViewCreated must run first, because it creates the
 * marquee and the handler.
 */
package com.teldafen.mobile.heytap.pk.module

import android.content.res.Resources
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.pk.R
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs_v2
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.channelpk.ui.pknor.ui.MarqueeLayout
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.mobilelive.IMobileLiveCore

class OPPKBroadcastModule : LayoutModule() {

    private var mMarqueeLayout: MarqueeLayout? = null
    private var mHandler: SafeDispatchHandler? = null
    /**
     * Priority of the broadcast now on screen; 0 when nothing is shown, so any priority of 0 or
     * more is accepted.
     */
    private var mLastPri = 0
    /**
     * True from the moment a broadcast is shown until the hide runnable clears it.
     */
    private var mIsShowMvpBroadCast = false

    private val hideMarqueeRunnable = object : Runnable {
        override fun run() {
            mRootView.visibility = View.GONE
            mIsShowMvpBroadCast = false
            mLastPri = 0
        }
    }

    override fun onViewAttach(): Int {
        return R.id.module_op_pk_broadcast
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.op_pk_broadcast_ly
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        view?.let {
            mMarqueeLayout = it.findViewById(R.id.op_pk_marquee)
            // Fixes the scrolling width at 114.67 dp converted to pixels for the current context.
            mMarqueeLayout!!.setMarqueWidth(ResolutionUtils.convertDpToPixel(114.67f, mContext.get()).toInt())
        }
        // Uses the main looper so that the hide runnable changes views on the UI thread.
        mHandler = SafeDispatchHandler(Looper.getMainLooper())
        mRootView?.apply {
            // The module starts hidden until the first accepted broadcast.
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMarqueeLayout?.reserverAnimation()
        // Drops a pending hide so that it cannot touch the views after destroy.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
    }

    private fun showMarquee(text: String, millisecond: Long) {
        if (mMarqueeLayout == null || FP.empty(text)) {
            return
        }
        setSpannableText(text, millisecond, mMarqueeLayout!!)
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        changeLayoutParam()
    }

    private fun setSpannableText(text: String, millisecond: Long, marqueeLayout: MarqueeLayout) {
        val ss = SpannableString(text)
        // -0x1 is 0xFFFFFFFF, opaque white, applied across the whole text.
        ss.setSpan(ForegroundColorSpan(-0x1), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        marqueeLayout.setText(ss)
        // Cancelling before posting restarts the timer: a 5000 ms message followed two seconds
        // later by a 3000 ms one hides at about 5 s instead of 5 s and 7 s.
        mHandler?.removeCallbacks(hideMarqueeRunnable)
        mHandler?.postDelayed(hideMarqueeRunnable, millisecond)
    }

    @BusEvent
    fun onReceiveMessage(eventArgs: ChannelPK_OnBroadcastReceive_EventArgs_v2) {
        MLog.info(TAG, "onReceiveMessage,eventArgs.text:" + eventArgs.text + ",eventArgs.pri:" + eventArgs.pri + ",mLastPri:" + mLastPri)
        // Equal priority replaces the current text. With mLastPri at 3, a priority-2 message is
        // ignored and a priority-3 message is shown.
        if (eventArgs.pri >= mLastPri) {
            // 显示跑马灯
            MLog.info(TAG, "showMarquee, broadcastShowSec:" + eventArgs.millis)
            mRootView?.apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }

            showMarquee(eventArgs.text, eventArgs.millis.toLong())

            mLastPri = eventArgs.pri
            mIsShowMvpBroadCast = true
        }
    }

    private fun changeLayoutParam() {
        val layoutParams = mRootView.getLayoutParams() as RelativeLayout.LayoutParams
        val core = CoreFactory.getCore(IMobileLiveCore::class.java)
        val isMobileLive = core.isLoginUserMobileLive
        // The top margin is (DEFAULT_VIDEO_TOP − 79) dp at the system density, plus three quarters
        // of the screen width (810 px on a 1080 px screen), minus the status bar height when the
        // login user is not live on mobile.
        layoutParams.topMargin = ((VideoLayoutConstants.DEFAULT_VIDEO_TOP - 79) * Resources.getSystem().displayMetrics.density).toInt() +
                (ResolutionUtils.getScreenWidth(mContext.get()) * 3 / 4f).toInt() - if (!isMobileLive) ImmersionBar.getStatusBarHeight(activity) else 0
        mRootView.setLayoutParams(layoutParams)
    }


    private var mOPPKBroadcastModuleSniperEventBinder: EventBinder<OPPKBroadcastModule>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later bind and unbind cycles.
        if (mOPPKBroadcastModuleSniperEventBinder == null) {
            mOPPKBroadcastModuleSniperEventBinder = `OPPKBroadcastModule$$EventBinder`()
        }
        mOPPKBroadcastModuleSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mOPPKBroadcastModuleSniperEventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "OPPKBroadcastModule"
    }


}
