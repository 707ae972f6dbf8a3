/*
 * Supplies the HEYTAP variant of SpdtWebViewFragment by overriding its refresh header, its web
 * view setup and its handling of configuration changes. Both theme steps go through H5ThemeHelper:
 * it is set up once in initWebView and told about each configuration change passed to
 * notifyConfigurationChanged. The companion holds the colours, so all instances share one red
 * value and one black drawable.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.sharpgirls.SpdtWebViewFragment
import com.yy.mobile.ui.widget.BallPulseHeader

/**
 * des: 一加webView
 */
@SpdtActual(HEYTAP::class)
class HeyTapWebViewFragment : SpdtWebViewFragment {

    companion object {
        /**
         * Parsed once and used as both the normal and the animating colour of the refresh header.
         */
        private val resColor = Color.parseColor("#ea3447")
        /**
         * Created on first access only, not when the class loads.
         */
        private val colorBlack by lazy { ColorDrawable(Color.BLACK) }
        private val colorTransparent by lazy { ColorDrawable(Color.TRANSPARENT) }
    }

    override fun getRefreshHeader(context: Context): RefreshHeader {
        val refreshHeader = BallPulseHeader(context)
        refreshHeader.apply {
            setNormalColor(resColor)
            setAnimatingColor(resColor)
            // The header height is 46 dp turned into pixels with the system display density; for
            // example, a density of 3.0 gives 138 pixels.
            layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (46 * Resources.getSystem().displayMetrics.density).toInt())
        }
        return refreshHeader
    }

    /**
     * Does nothing below Android 10, so there the web view keeps its default background and
     * H5ThemeHelper is never set up for it. On Android 10 and later, forced dark is always
     * switched off, and the black background is set only when the system is in night mode and
     * needBlack is true.
     */
    override fun initWebView(webView: WebView, needBlack: Boolean) {
        /**安卓10以上，关闭强制深色模式*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var isDark = false
            webView.context?.apply {
                isDark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            }
            if (isDark && needBlack){
                webView.background = colorBlack
            }
            webView.isForceDarkAllowed = false
            H5ThemeHelper.initTheme(webView, needBlack)
        }
    }

    override fun notifyConfigurationChanged(config: Configuration) {
        // Passes the new configuration to H5ThemeHelper along with the current activity; if no
        // activity is current, the change is dropped.
        GlobalActivityManager.getCurrentActivity()?.let {
            H5ThemeHelper.notifyThemeChanged(it, config)
        }
    }

}
