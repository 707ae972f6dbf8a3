/*
 * Navigation entry points: the three rank pages open in the host's JS-capable web view with a
 * fixed title each, while any schema string goes through ARouter.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.net.Uri
import com.alibaba.android.arouter.launcher.ARouter
import com.teldafen.mobile.meipai.api.MP2YYEntranceAction
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreManager

class MP2YYEntranceActionImpl : MP2YYEntranceAction {
    /**
     * anchorId and liveId become the query parameters of a fixed hour-rank address.
     */
    override fun toHourRankMainPage(activity: Activity, anchorId: Long, liveId: String) =
            toWeb(activity, "https://www.liveapp.example/mp/hourlist/?anchorId=$anchorId&liveId=$liveId", "小时榜")

    /**
     * The fan-list URL comes from IMPFanlistCore.constructEntranceUrl, given liveId, anchorId, the
     * personal-page flag and the constant 1.
     */
    override fun toFansRankPage(activity: Activity, isFromPersonalPage: Boolean, anchorId: Long, liveId: String) =
            toWeb(activity, CoreManager.getCore(IMPFanlistCore::class.java)
                    .constructEntranceUrl(liveId, anchorId, isFromPersonalPage, 1), "粉丝榜")

    override fun toWeekRankPage(activity: Activity, anchorId: Long, liveId: String) =
            toWeb(activity, "https://www.liveapp.example/mp/weeklist/?anchorId=$anchorId&liveId=$liveId", "周星榜")

    /**
     * The schema string is parsed as a Uri and navigated with the given activity as context.
     */
    override fun toYYPageBySchema(activity: Activity, schema: String) {
        ARouter.getInstance().build(Uri.parse(schema)).navigation(activity)
    }

    /**
     * All web targets share this helper, which looks up NavigationUtilApi through CoreApiManager
     * on each call.
     */
    private fun toWeb(activity: Activity, url: String, title: String) =
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, url, title)
}
