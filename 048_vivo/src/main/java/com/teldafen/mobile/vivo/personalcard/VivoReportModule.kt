/*
 * Drives the report popup dialog and turns the user's choice into a call on VivoReportCore. Each
 * public method sets up a dialog, attaches a BeforeReportListener and shows the dialog. The
 * listener forwards the chosen report type and the reportReason field. The item-click listener
 * writes reportReason, so a reason is sent only if an item was clicked before submitting, and it
 * stays empty otherwise. Anchor reports first take a screenshot and then rebuild the full dialog.
 * Audience reports build a dialog without the sound-violation button. destroy disposes any pending
 * screenshot subscription.
 */
package com.teldafen.mobile.vivo.personalcard

import android.app.Activity

import com.teldafen.mobile.vivo.R
import com.yy.mobile.ui.basicfunction.report.ReportModule
import com.yy.mobile.ui.widget.dialog.ButtonItem
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.util.log.MLog
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yymobile.core.basechannel.SoundReportHelper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class VivoReportModule constructor(activity: Activity) : ReportModule(activity) {

    companion object {
        const val TAG = "VivoReportModule"
    }

    private val disposables = CompositeDisposable()

    init {
        initReportPopupDialog()
        // The base URL gets the LiveKit app id appended before "&uid=". The record time is set to
        // 30 * 1000 = 30000.
        SoundReportHelper.voiceBaseUrl("http://audiosnapshot.example/report_download?appid=" + LiveKitAppidManager.getLiveKitAppid() +  "&uid=")
        SoundReportHelper.timeToRecord(30 * 1000)
    }

    fun reportAnchor(reportUid: Long, nickname: String) {
        // Screenshot failures become an empty string, so the dialog is still shown when the
        // screenshot fails. The subscription is held in disposables so that destroy can cancel it.
        disposables.add(screenshotAndSave().onErrorReturn {
            MLog.error(TAG, "reportAnchor: processing -> error = $it")
            ""
        }.subscribe(Consumer {
            // initReportPopupDialog builds only when the dialog is null, so clearing it here
            // forces a fresh dialog and an empty reportReason for each anchor report.
            mReportPopupDialog = null
            initReportPopupDialog()
            mReportPopupDialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
                override fun beforeReport(reportType: Int): Boolean {
                    // The recording URL is fetched when the user submits, not when the dialog
                    // opens.
                    val voiceUrl = SoundReportHelper.getInstance().getRecordUrl();
                    VivoReportCore.reportAnchor(reportUid, reportType, voiceUrl, reportReason)
                    return false
                }
            })
            mReportPopupDialog.show()
        }, Consumer { MLog.error(TAG, "error = $it") }))
    }

    fun reportChatAudience(reportUid: Long, speak: List<String>) {
        // This builds a new dialog on every call, replacing whatever dialog mReportPopupDialog
        // held before.
        initReportPopupDialogWithoutSound()
        mReportPopupDialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
            override fun beforeReport(reportType: Int): Boolean {
                // The full speak list is passed on, and VivoReportCore keeps only its last five
                // non-empty lines.
                VivoReportCore.reportChatAudience(reportUid, reportType, speak, reportReason)
                return false
            }
        })
        mReportPopupDialog.show()
    }

    fun reportNormalAudience(reportUid: Long) {
        initReportPopupDialogWithoutSound()
        mReportPopupDialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
            override fun beforeReport(reportType: Int): Boolean {
                VivoReportCore.reportNormalAudience(reportUid, reportType, reportReason)
                return false
            }
        })
        mReportPopupDialog.show()
    }


    private fun initReportPopupDialog() {
        // The anchor dialog is built in init and rebuilt for each anchor report.
        if (mReportPopupDialog == null) {
            mReportPopupDialog = ReportPopupDialog(activity, true)
            // The reason is reset so that a reason from an earlier report is not sent again.
            reportReason = ""
            mReportPopupDialog.setOnReportItemClickListener(object : ReportPopupDialog.OnReportItemClickListener {
                override fun onReportItemClick(type: Int, reason: String) {
                    if (activity != null) {
                        reportReason = reason
                    }
                }
            })
            mReportPopupDialog.setCancelable(true)
            mReportPopupDialog.setCanceledOnTouchOutside(true)
        }
    }

    private fun initReportPopupDialogWithoutSound() {
        // The filter removes the button whose text equals the localized sound-violation string, so
        // the match depends on the current locale's text.
        mReportPopupDialog = ReportPopupDialog(activity, true, object : ReportPopupDialog.ButtonItemFilter {
            override fun filter(itemList: List<ButtonItem>): List<ButtonItem> {
                return itemList.filter {
                    it.mText != activity.getString(R.string.str_report_button_sound_violation)
                }
            }
        })
        reportReason = ""
        mReportPopupDialog.setOnReportItemClickListener(object : ReportPopupDialog.OnReportItemClickListener {
            override fun onReportItemClick(type: Int, reason: String) {
                if (activity != null) {
                    reportReason = reason
                }
            }
        })
        mReportPopupDialog.setCancelable(true)
        mReportPopupDialog.setCanceledOnTouchOutside(true)
    }

    override fun destroy() {
        super.destroy()
        // Disposing stops a pending screenshot callback from showing a dialog after destroy, and
        // anything added to disposables afterwards is disposed at once.
        disposables.dispose()
    }
}
