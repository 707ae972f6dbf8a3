/*
 * Reports live-room comment and exit events to the YY2MPStatisticAction API obtained through
 * ApiBridge. commentStatistic needs the current top-mic user's chat info and the current video
 * info, both fetched asynchronously and zipped into an (mpuid, actid) pair before the event is
 * sent. exitChannelStatistic reads only cached video info and sends at once. Both identify the
 * viewer by parsing the union open id to a long. If getApi returns null, no event is sent.
 */
package com.teldafen.mobile.meipai.statistic

import com.teldafen.mobile.meipai.api.YY2MPStatisticAction
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

object MeiPaiStatisticHelper {
    const val TAG = "MeiPaiStatisticHelper"

    fun commentStatistic() {
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        // zip emits only after both requests succeed; if either fails, nothing is reported and the
        // error goes to RxUtils.errorConsumer under TAG.
        Single.zip(MeiPaiUserInfoCore.requestChatUserInfo(channelLinkCore.currentTopMicId),
                MPVideoInfoMgr.queryCurrentVideoInfo(),
                BiFunction<MPChatUserInfo, MeiPaiVideoList.VideoInfo, Pair<Long, String>> { t1, t2 ->
                    t1.mpuid to t2.actid
                })
                .subscribe(Consumer {
                    ApiBridge.getApi(YY2MPStatisticAction::class.java)
                            ?.commentLiveRoom(StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                                it.first, MPAudienceLiveStatistic.liveEntryType,
                                    it.second)
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * The stay duration is the current System.currentTimeMillis() minus startHeartBeatTime; for
     * example, 1,000 and 61,000 give 60,000. Without cached video info, the event carries mpUid 0
     * and an empty actid.
     */
    fun exitChannelStatistic() {
        ApiBridge.getApi(YY2MPStatisticAction::class.java)
                ?.exitLiveRoom(StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                        MPVideoInfoMgr.getCacheCurrentInfo()?.mpUid ?: 0L,
                        System.currentTimeMillis() - MeiPaiTerminalChannelReportImpl.startHeartBeatTime,
                        MPAudienceLiveStatistic.liveEntryType,
                        MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: "")
    }
}
