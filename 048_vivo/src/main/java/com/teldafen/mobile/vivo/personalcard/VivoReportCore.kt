/*
 * Sends a report about a user to the server and tells the user how it went with a toast. The three
 * public entry points only choose the arguments: anchor reports pass type 1 with a voice URL, and
 * audience reports pass type 2 with an empty voice URL. All three go through the private report
 * function. It builds a PReportReq, logs it and sends it with sendAsSingle, and the success or
 * error callback shows a toast.
 */
package com.teldafen.mobile.vivo.personalcard

import android.annotation.SuppressLint

import com.teldafen.mobile.vivo.R
import com.yy.ent.mobile.vivo.report.dto.pb.nano.VivoReport
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.functions.Consumer

object VivoReportCore {
    const val TAG = "VivoReportCore"

    fun reportAnchor(reportUid: Long,
                     reportTypeParam: Int,
                     voiceUrlParam: String,
                     reasonReport: String,
                     extendInfoParam: Map<String, String> = emptyMap()) {
        report(reportUid, 1, reportTypeParam, emptyList(), voiceUrlParam, reasonReport, extendInfoParam)
    }

    fun reportNormalAudience(reportUid: Long,
                             reportTypeParam: Int,
                             reasonReport: String,
                             extendInfoParam: Map<String, String> = emptyMap()) {
        report(reportUid, 2, reportTypeParam, emptyList(), "", reasonReport, extendInfoParam)
    }

    fun reportChatAudience(reportUid: Long,
                           reportTypeParam: Int,
                           speaksRecord: List<String>,
                           reasonReport: String,
                           extendInfoParam: Map<String, String> = emptyMap()) {
        report(reportUid, 2, reportTypeParam, speaksRecord, "", reasonReport, extendInfoParam)
    }

    /**
     * The Disposable that subscribe returns is not kept, and this annotation silences the lint
     * check for that unused result.
     */
    @SuppressLint("CheckResult")
    private fun report(reportUid: Long,
               typeParam: Int,
               reportTypeParam: Int,
               speaksRecord: List<String>,
               voiceUrlParam: String,
               reasonParam: String,
               extendInfoParam: Map<String, String>) {
        val resp = VivoReport.PReportResp::class.java
        val req = VivoReport.PReportReq().apply {
            reportedUid = reportUid
            type = typeParam
            reportType = reportTypeParam
            // Empty lines are dropped before the last five are kept, so
            // ["a","","b","c","d","e","f"] becomes ["b","c","d","e","f"]. A list with five or
            // fewer non-empty entries is sent whole.
            speaks = speaksRecord.filter { it.isNotEmpty() }.takeLast(5).toTypedArray()
            reason = reasonParam
            videoId = ""
            // The title is read from the current channel when the request is built, not when the
            // dialog opened.
            videoTitle = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.channelName
            voiceUrl = voiceUrlParam
            extendInfo = extendInfoParam
        }
        MLog.info(TAG, "vivo report: request = $req")
        ICoreManagerBase.getEntCore().sendAsSingle(resp, req).subscribe(
                Consumer {
                    MLog.info(TAG, "vivo report success: resp = $it")
                    // The success toast appears only when result is 0, so any other result is only
                    // logged.
                    if (it.result == 0) SingleToastUtil.showToast(R.string.str_report_success_vivo)
                },
                Consumer {
                    MLog.error(TAG, "vivo report failed , error = ${it.message}")
                    SingleToastUtil.showToast(R.string.str_report_failed)
                }
        )
    }
}
