/*
 * Lets the Meipai side get a YY web page as a Fragment and build the fans-ranking URL.
 */
package com.teldafen.mobile.meipai.api

import android.support.v4.app.Fragment

interface MP2YYWebViewAction {
    fun yyWebViewFragment(url: String): Fragment

    fun fansRankUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean): String
}
