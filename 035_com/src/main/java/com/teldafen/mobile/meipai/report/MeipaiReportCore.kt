/*
 * Sends Meipai reports about an anchor or an audience member. The three public methods differ only
 * in what they pass to report: anchor reports use type 1 and carry a voice URL, audience reports
 * use type 2 with an empty voice URL, and only chat reports carry the spoken lines. report looks
 * up the current video info, flatMaps it into the request closure and shows a toast for the
 * outcome.
 */
package com.teldafen.mobile.meipai.report

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

/**
 * 美拍举报：取当前直播的 actid，向举报服务提交
 */
object MeipaiReportCore {
    const val TAG = "MeipaiReportCore"

    fun reportAnchor(reportUid: Long, reportType: Int, voiceUrl: String?, reason: String?) {
        report(reportUid, 1, reportType, voiceUrl, emptyList(), reason)
    }

    fun reportNormalAudience(reportUid: Long, reportType: Int, reason: String?) {
        report(reportUid, 2, reportType, "", emptyList(), reason)
    }

    fun reportChatAudience(reportUid: Long, reportType: Int, speaks: List<String>, reason: String?) {
        report(reportUid, 2, reportType, "", speaks, reason)
    }

    @SuppressLint("CheckResult")
    private fun report(reportUid: Long, type: Int, reportType: Int, voiceUrl: String?, speaks: List<String>, reason: String?) {
        // Null voice URL and reason become empty strings here, so the request closure never
        // receives null for them.
        MPVideoInfoMgr.queryCurrentVideoInfo()
            .flatMap(MeipaiReportCoreReportClosure(reportUid, type, reportType, voiceUrl ?: "", speaks, reason ?: "", null, null))
            .subscribe(Consumer {
                MLog.info(TAG, "meipai report: resp = $it")
                // Only result 0 shows the success toast; any other result is logged above and
                // shows nothing.
                if (it.result == 0) SingleToastUtil.showToast(R.string.str_report_success_meipai)
            }, Consumer {
                MLog.error(TAG, "meipai report failed, error = ${it.message}")
                SingleToastUtil.showToast(R.string.str_report_failed)
            })
    }
}
