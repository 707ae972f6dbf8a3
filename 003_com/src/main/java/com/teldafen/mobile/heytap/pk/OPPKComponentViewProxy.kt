/*
 * Swaps in its own module manager and layout for the PK component, places the PK bar with a top
 * margin derived from the default video top, and hides the whole component while chat input is
 * shown, showing it again when the emotion panel is dismissed. The layout is inflated into
 * pkRootView. onPkBarOrientationChanged looks up the bar inside pkComponentView and has
 * changeLayoutParams recompute its margin.
 */
package com.teldafen.mobile.heytap.pk

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.yy.mobile.channelpk.presenter.PkComponentPresenter
import com.yy.mobile.channelpk.ui.PkComponentViewProxy
import com.yy.mobile.channelpk.ui.pkproxy.BasePKModuleManager
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.SafeDispatchHandler
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.mobilelive.IMobileLiveCore

open class OPPKComponentViewProxy
(context: FragmentActivity, handler: SafeDispatchHandler, presenter: PkComponentPresenter) : PkComponentViewProxy(context, handler, presenter) {
    override fun generatePkModuleManager(): BasePKModuleManager {
        return OPPKModuleManager()
    }

    override fun generatePKComponentView(): View {
        // Because the last argument is true, the layout is added to pkRootView and inflate returns
        // pkRootView itself rather than the layout's own root.
        return inflater.inflate(R.layout.op_layout_pkcomponent, pkRootView, true)
    }

    override fun onPkBarOrientationChanged() {
        MLog.info(TAG, "onPkBarOrientationChanged")
        // The bar is looked up again on every call, so the margin is applied to whatever view
        // currently carries pk_layout.
        pkBar = pkComponentView.findViewById<RelativeLayout>(R.id.pk_layout)
        val layoutParams = pkBar.layoutParams as RelativeLayout.LayoutParams
        changeLayoutParams(layoutParams)
        // Assigning the edited params back is what makes the view lay itself out again with the
        // new margin.
        pkBar.layoutParams = layoutParams
    }

    private fun changeLayoutParams(layoutParams: RelativeLayout.LayoutParams) {
        (mContext.get() as FragmentActivity?)?.let { activity ->
            val core = CoreFactory.getCore(IMobileLiveCore::class.java)
            val isHalfFullScreen = core.isLoginUserMobileLive
            // The margin is the dp offset converted to pixels, minus the status bar height when
            // the login user is not live on mobile; for example 300 px with a 60 px status bar
            // gives 240. If the activity reference is gone, the params stay as they were.
            layoutParams.topMargin = DimensUtils.dip2pixel(activity, VideoLayoutConstants.DEFAULT_VIDEO_TOP - 48f) - if (!isHalfFullScreen) ImmersionBar.getStatusBarHeight(activity) else 0
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onShowChatInputBroadcast(busEventArgs: IChatEmotionClient_onShowChatInputBroadcast_EventArgs?) {
        pkComponentView?.run {
            // Writing only on a change avoids setting visibility again when it already matches.
            if (visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onChatEmotionComponentDismiss(busEventArgs: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs?) {
        pkComponentView?.run {
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "OPPKComponentViewProxy"
    }
}
