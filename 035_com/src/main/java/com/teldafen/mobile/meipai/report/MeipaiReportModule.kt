/*
 * Runs the report dialogs for the live room and forwards the user's choice to MeipaiReportCore.
 * Each dialog stores the tapped reason in reportReason. Anchor reports take a screenshot first and
 * continue in callback closures, which are tracked in a CompositeDisposable that destroy disposes.
 * Chat and normal-audience reports build a dialog without the sound-violation item and submit from
 * its before-report listener. init builds the first dialog and sets up sound recording.
 */
package com.teldafen.mobile.meipai.report

import android.app.Activity

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.basicfunction.report.ReportModule
import com.yy.mobile.ui.widget.dialog.ButtonItem
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.uniondif.LiveKitAppidManager
import com.yymobile.core.basechannel.SoundReportHelper

import io.reactivex.disposables.CompositeDisposable

/**
 * 美拍直播间的举报模块。
 */
class MeipaiReportModule(activity: Activity) : ReportModule(activity) {

    /**
     * Holds the screenshot subscriptions started by anchor reports, so destroy can cancel them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "MeipaiReportModule"
    }

    init {
        initReportPopupDialog()
        // Sets the voice snapshot base address with the live kit appid. It ends at uid= so that a
        // user id can follow.
        SoundReportHelper.voiceBaseUrl("http://audiosnapshot.example/report_download?appid=${LiveKitAppidManager.getLiveKitAppid()}&uid=")
        SoundReportHelper.timeToRecord(30000)
    }

    /**
     * Description: 举报主播
     * nickname 未有使用
     */
    fun reportAnchor(reportUid: Long, nickname: String) {
        // Clearing the field forces a new, unfiltered dialog. This replaces any dialog left by an
        // audience report, which lacks the sound item, and resets the reason.
        mReportPopupDialog = null
        initReportPopupDialog()
        // onErrorReturn swaps a screenshot failure for the first closure's value, so the second
        // closure still runs with reportUid. The third closure receives any error that remains.
        disposables.add(screenshotAndSave().onErrorReturn(MeipaiReportModuleReportAnchorClosure)
            .subscribe(MeipaiReportModuleReportAnchorClosure2(this, reportUid), MeipaiReportModuleReportAnchorClosure3))
    }

    /**
     * Description: 举报聊天消息
     */
    fun reportChatAudience(reportUid: Long, speak: List<String>) {
        initReportPopupDialogWithoutSound()
        // The report is submitted from this listener with whatever reason the item click listener
        // has stored by then.
        mReportPopupDialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
            override fun beforeReport(reportType: Int): Boolean {
                MeipaiReportCore.reportChatAudience(reportUid, reportType, speak, reportReason)
                return false
            }
        })
        mReportPopupDialog.show()
    }

    /**
     * Description: 举报普通观众
     */
    fun reportNormalAudience(reportUid: Long) {
        initReportPopupDialogWithoutSound()
        mReportPopupDialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
            override fun beforeReport(reportType: Int): Boolean {
                // Unlike the chat path, no speak lines are passed here.
                MeipaiReportCore.reportNormalAudience(reportUid, reportType, reportReason)
                return false
            }
        })
        mReportPopupDialog.show()
    }

    /**
     * Description: 举报原由初始化
     */
    private fun initReportPopupDialog() {
        // The anchor dialog is built in init and rebuilt for each anchor report.
        if (mReportPopupDialog == null) {
            mReportPopupDialog = ReportPopupDialog(activity, true)
            // The reason is reset so that a choice from an earlier dialog is not submitted.
            reportReason = ""
            // The reason is only recorded while activity is non-null.
            mReportPopupDialog.setOnReportItemClickListener { _, reason -> if (activity != null) reportReason = reason }
            mReportPopupDialog.setCancelable(true)
            mReportPopupDialog.setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Description: 举报原由初始化，需要屏蔽掉语音举报的项目
     */
    private fun initReportPopupDialogWithoutSound() {
        //去掉语音违规选项
        val wrapItemFilter = object : ReportPopupDialog.ButtonItemFilter {
            override fun filter(pList: MutableList<ButtonItem>): List<ButtonItem> {
                // Items are matched by their shown text, so any item whose text equals the
                // sound-violation string is removed.
                return pList.filter { it.mText != activity.getString(R.string.str_report_button_sound_violation) }
            }
        }
        // A new dialog is built on every call, unlike initReportPopupDialog, so each audience
        // report replaces the previous dialog.
        mReportPopupDialog = ReportPopupDialog(activity, true, wrapItemFilter)
        reportReason = ""
        mReportPopupDialog.setOnReportItemClickListener { _, reason -> if (activity != null) reportReason = reason }
        mReportPopupDialog.setCancelable(true)
        mReportPopupDialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Description: 资源释放
     */
    override fun destroy() {
        super.destroy()
        // This cancels pending screenshot subscriptions. Once disposed, the composite disposes
        // anything added to it later.
        disposables.dispose()
    }
}
