/*
 * Supplies web content for the MP2YY web-view action: a web-view fragment from CoreApiManager's
 * WebViewFragmentApi, and a fans-rank URL from the IMPFanlistCore core. Both methods look up their
 * service on every call and keep no state.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.support.v4.app.Fragment
import com.teldafen.mobile.meipai.api.MP2YYWebViewAction
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.CoreManager

class MP2YYWebViewActionImpl : MP2YYWebViewAction {
    /**
     * The API result is cast to the support Fragment, and the two true flags are passed unchanged.
     */
    override fun yyWebViewFragment(url: String): Fragment =
            CoreApiManager.getInstance().getApi<WebViewFragmentApi>(WebViewFragmentApi::class.java)
                    .createWebViewFragment(url, true, true)
                    as Fragment

    /**
     * The trailing 1 is a fixed argument, always passed to constructEntranceUrl.
     */
    override fun fansRankUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean): String =
            CoreManager.getCore<IMPFanlistCore>(IMPFanlistCore::class.java)
                    .constructEntranceUrl(liveId, anchorId, isFromPersonalPage, 1)
}
