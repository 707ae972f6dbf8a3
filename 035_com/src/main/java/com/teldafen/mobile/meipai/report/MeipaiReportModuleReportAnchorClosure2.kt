package com.teldafen.mobile.meipai.report

import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yymobile.core.basechannel.SoundReportHelper
import io.reactivex.functions.Consumer

/**
 * Opens the report dialog; the anchor report is sent with the voice recorded until the user confirms.
 */
internal class MeipaiReportModuleReportAnchorClosure2(private val module: MeipaiReportModule, private val reportUid: Long) : Consumer<String> {
    override fun accept(it: String) {
        val dialog = module.getReportPopupDialog()
        dialog.setBeforeReportListener(object : ReportPopupDialog.BeforeReportListener {
            override fun beforeReport(reportType: Int): Boolean {
                MeipaiReportCore.reportAnchor(reportUid, reportType, SoundReportHelper.getInstance().getRecordUrl(), module.getReportReason())
                return false
            }
        })
        dialog.show()
    }
}
