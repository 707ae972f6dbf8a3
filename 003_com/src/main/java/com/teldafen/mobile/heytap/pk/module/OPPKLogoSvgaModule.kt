/*
 * Plays a PK logo animation once per PK round and keeps the module placed below the video area.
 * onPkStart clears the isShowed flag. The first onPkGoing or onPkEnd after that reads the current
 * PK info from IChannelPKCore and starts playback on the view found in onViewCreated. Later calls
 * do nothing until the next onPkStart. Orientation changes recompute the root's top margin.
 */
package com.teldafen.mobile.heytap.pk.module

import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.view.OPPKLogoView
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.mobilelive.IMobileLiveCore

/**
 * pk logo svga module
 */
open class OPPKLogoSvgaModule : LayoutModule() {
    override fun onViewAttach(): Int {
        return R.id.module_pk_logo_svga
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.op_layout_pklogo_svga_component
    }

    /**
     * Stays null until onViewCreated finds the view; while null, playback is skipped with no
     * error.
     */
    private var svga_view: OPPKLogoView? = null

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        svga_view = view?.findViewById(R.id.svga_view)
    }

    override fun onPkEnd() {
        showLogoSvga()
    }

    override fun onPkGoing() {
        showLogoSvga()
    }

    override fun onPkStart() {
        isShowed = false
    }

    /**
     * Reset only by onPkStart, so within one round only the first onPkGoing or onPkEnd plays the
     * logo.
     */
    private var isShowed = false

    private fun showLogoSvga() {
        MLog.info(TAG, "isShowed = $isShowed, svga_view = null? ${svga_view == null}")
        if (!isShowed) {
            // Set before the null-safe play call, so a missing view still uses up this round's
            // single attempt.
            isShowed = true
            val pkInfo = (CoreFactory.getCore(IChannelPKCore::class.java) as IChannelPKCore).getChannelPkInfo()
            // The finish callback keeps the view reference, so a later PK in this module's
            // lifetime can play the logo again.
            svga_view?.startPlay(pkInfo.type, pkInfo.lnick, pkInfo.rnick, pkInfo.lhead_url, pkInfo.rhead_url) {
                MLog.info(TAG, "logo svga play finished")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)

        changeLayoutParam()
    }

    private fun changeLayoutParam() {
        val layoutParams =
            mRootView.getLayoutParams() as RelativeLayout.LayoutParams
        val imAnchor = (CoreFactory.getCore(IMobileLiveCore::class.java) as IMobileLiveCore).isLoginUserMobileLive()
        // Top margin is three quarters of the screen width, plus (DEFAULT_VIDEO_TOP - 116) dp
        // scaled by the system density, minus the status bar height for viewers who are not the
        // anchor. For example, a 1080 px width gives 810 px before the other terms.
        layoutParams.topMargin =
            (ResolutionUtils.getScreenWidth(mContext.get()) * 0.75f).toInt() +
            // dp转px
            ((VideoLayoutConstants.DEFAULT_VIDEO_TOP - 104 - 12) * Resources.getSystem().displayMetrics.density).toInt() -
            if (imAnchor) 0 else ImmersionBar.getStatusBarHeight(activity)
        mRootView.setLayoutParams(layoutParams)
    }

    companion object {
        private const val TAG = "OPPKLogoSvgaModule"
    }
}
