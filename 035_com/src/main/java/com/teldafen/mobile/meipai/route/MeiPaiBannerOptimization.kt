/*
 * Handles a tapped banner route by reading the anchor uid and channel id from the uri query and
 * looking up the channel's video info off the main thread. Back on the main thread, it joins the
 * YY channel if the returned info carries an actid and otherwise opens the MeiPai personal page.
 * If the query fails, the error goes to RxUtils.errorConsumer with TAG and neither action runs.
 */
package com.teldafen.mobile.meipai.route

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.BusinessService
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.YY2MPEnterPersonalPageAction
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * MP: 用户点击运营banner后做判断
 */
@Route(path = "/MPBanner/Optimization")
class MeiPaiBannerOptimization : BusinessService {

    companion object {

        const val TAG = "MeiPaiBannerOptimization"

        const val ANCHOR_UID_KEY = "mpAnchorId"

        const val CHANNEL_ID = "sid"

    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        // A null uri or an absent query parameter parses the fallback "0".
        val mpAnchorUid = StringUtils.safeParseLong((uri?.getQueryParameter(ANCHOR_UID_KEY) ?: "0"))

        val channelId = StringUtils.safeParseLong((uri?.getQueryParameter(CHANNEL_ID) ?: "0"))

        MLog.info(TAG, "$TAG -> run mpAnchorUid = $mpAnchorUid, sid = $channelId")

        // The same channel id is passed for both arguments here, and again to instance below.
        MPVideoInfoMgr.queryVideoInfo(channelId, channelId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<MeiPaiVideoList.VideoInfo> {
                val hasActId = it.actid.isNotEmpty()
                if (hasActId) {
                    // A context that is not an Activity, including null, falls back to the current
                    // foreground activity for the join.
                    if (context is Activity) {
                        // Every call in this chain is null-safe, so if MP2YYChannelAction is not
                        // registered the join is skipped with no error.
                        ApiBridge.getApi(MP2YYChannelAction::class.java)?.instance(channelId, channelId)?.from(2)?.joinChannel(context)
                    } else {
                        ApiBridge.getApi(MP2YYChannelAction::class.java)?.instance(channelId, channelId)?.from(2)?.joinChannel(GlobalActivityManager.getCurrentActivity())
                    }
                } else {
                    // With a null context the personal page is not opened at all, unlike the join
                    // branch.
                    if (context != null) {
                        ApiBridge.getApi(YY2MPEnterPersonalPageAction::class.java)?.enterPersonalPageAction(context, Bundle().apply {
                            putLong("mpUserId", mpAnchorUid)
                        })
                    }
                }
            }, RxUtils.errorConsumer(TAG));
    }

    override fun init(context: Context?) {

    }

}
