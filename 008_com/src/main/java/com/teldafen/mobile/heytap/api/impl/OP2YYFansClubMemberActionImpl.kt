/*
 * Opens the fans-club member page for an anchor in a web view, choosing the host by the current
 * environment setting.
 */
package com.teldafen.mobile.heytap.api.impl

import android.app.Activity
import com.teldafen.mobile.heytap.api.OP2YYFansClubMemberAction
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.EnvUriSetting

class OP2YYFansClubMemberActionImpl : OP2YYFansClubMemberAction {

    override fun gotoFansClubMemberWebAcitivity(activity: Activity, anchorId: String) {
        // Only the Test setting selects the test host; every other setting falls through to the
        // production host.
        val baseUrl = when(EnvUriSetting.getUriSetting()){
            EnvUriSetting.Test -> "https://webtest.fanclub.example/op_fangroup/index.html?"
            else -> "https://web.fanclub.example/op_fangroup/index.html?"
        }
        // The base URL already ends in "?", so the query follows directly; anchorId 123 gives
        // "...index.html?anchorid=123&isanchorend=0".
        val url = "${baseUrl}anchorid=${anchorId}&isanchorend=0"
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
            .toJSSupportedWebViewStateBarBlack(activity, url, false)
    }
}
