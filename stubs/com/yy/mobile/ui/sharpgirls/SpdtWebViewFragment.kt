// Stand-in for the host's spdt expect of the web page fragment: the flavor's pull-to-refresh
// header, its web view set-up (dark pages) and what it does when the configuration changes.
package com.yy.mobile.ui.sharpgirls

import android.content.Context
import android.content.res.Configuration
import android.webkit.WebView
import com.yy.mobile.smartrefresh.layout.api.RefreshHeader

interface SpdtWebViewFragment {
    fun getRefreshHeader(context: Context): RefreshHeader

    fun initWebView(webView: WebView, needBlack: Boolean)

    fun notifyConfigurationChanged(config: Configuration)
}
