/*
 * Maps a video-info item to a report request and returns the server's reply as a Single, so it can
 * serve as an Rx flat-mapping function. The constructor holds the report details. apply fills a
 * PReportReq with the current user's uid, IP and device id, the channel name as title, a chosen
 * video id and a report time. It then logs the request and sends it through the ent core.
 */
package com.teldafen.mobile.meipai.report

import com.teldafen.mobile.meipai.pk.utils.TimeUtil
import com.yy.ent.mobile.meipai.report.dto.pb.nano.MeiPaiReport
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * @Description: rx 异步请求举报接口，取 actid 作为 videoId 的值提交
 */
internal class MeipaiReportCoreReportClosure(
    private val reportUid: Long,
    private val typeParam: Int,
    private val reportTypeParam: Int,
    private val voiceUrlParam: String?,
    private val speaksRecord: List<String>,
    private val reasonReport: String?,
    private val extendInfoParam: Map<String, String>?,
    private val createTime: String?
) : Function<MeiPaiVideoList.VideoInfo, SingleSource<out MeiPaiReport.PReportResp>> {
    /**
     * Inside the filter lambda below, it means each speak string rather than this video info.
     */
    override fun apply(it: MeiPaiVideoList.VideoInfo): Single<MeiPaiReport.PReportResp> {

        val req = MeiPaiReport.PReportReq().apply {
            this.uid = LoginUtil.getUid()
            this.reportedUid = reportUid
            this.type = typeParam
            this.reportType = reportTypeParam
            voiceUrl = voiceUrlParam
            (speaksRecord.filter { it.isNotEmpty() }
                .takeLast(5)).apply {
                // Blank lines are dropped before the last five are kept. For example, seven
                // non-empty lines keep the third through seventh, and two keep both.
                speaks = this.toTypedArray()
            }
            reason = reasonReport
            uidIp = NetworkUtils.getIpDnsInfo().ip
            uidDeviceId = ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                .getDeviceId(BasicConfig.getInstance().appContext)
            // When the logged-in user owns the channel, the video id is the current anchor's
            // actid. It becomes an empty string if the anchor core or its info is null. Otherwise
            // the incoming video's actid is used.
            videoId = if (LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().channelOwUid) {
                ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid ?: ""
            } else {
                it.actid
            }
            videoTitle = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.channelName
            extendInfo = extendInfoParam
            // With no creation time given, the current time formatted as yyyy-MM-dd HH:mm:ss is
            // used.
            reportTime = createTime ?: TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        }
        MLog.info("MeipaiReportModule", "meipai report: requese = $req")

        // The reply type is given as PReportResp, so the returned Single emits that type.
        return ICoreManagerBase.getEntCore().sendAsSingle(MeiPaiReport.PReportResp::class.java, req)
    }
}
