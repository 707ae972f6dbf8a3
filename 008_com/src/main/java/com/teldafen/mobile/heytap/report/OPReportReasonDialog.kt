/*
 * Builds a report-reason popup on top of ReportReasonPopupDialog, giving it its own layout and
 * styling for the window, the close icon and the send button. The init block runs after the parent
 * constructor. It expects the views with the listed ids to be inflated by then when it applies
 * fonts. The three overrides hand the parent its layout id, a hook that sets up the close icon
 * from the root view, and a text watcher for the reason field. The send button, held by the parent
 * as mBtnReport, switches between an off look and an on look as the reason text goes from empty to
 * non-empty.
 */
package com.teldafen.mobile.heytap.report

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.ui.widget.dialog.ReportPopupDialog
import com.yy.mobile.ui.widget.dialog.ReportReasonPopupDialog

/**
 * des: 一加举报弹窗
 *
 * @see ReportReasonPopupDialog
 */
class OPReportReasonDialog(
        context: Context, dialogStyle: Int, type: Int, style: Int,
        chid: Long, suid: Long, content: String?,
        extParUrlEncoder: String?, extProductParam: String?, extendInfo: MutableMap<String, String>?,
        mOnReportItemClickListener: ReportPopupDialog.OnReportItemClickListener?,
        beforeReportListener: ReportPopupDialog.BeforeReportListener?,
        rewriteStrategy: ReportPopupDialog.ParmRewriteStrategy?
) : ReportReasonPopupDialog(context, dialogStyle, type,
        style, chid, suid, content,
        extParUrlEncoder, extProductParam, extendInfo,
        mOnReportItemClickListener, beforeReportListener, rewriteStrategy) {


    /**
     * Makes the window background transparent and dims what lies behind it at 0.55 on the 0 to 1
     * dim scale; FLAG_DIM_BEHIND must be set for setDimAmount to have any effect.
     */
    init {
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.55F)
            /**让Window的宽度占满屏幕*/
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        //添加自定义字体
        OPFontUtil.setFont(findViewById(R.id.tv_report_reason), false)
        OPFontUtil.setFont(findViewById(R.id.et_report_reason), false)
        OPFontUtil.setFont(findViewById(R.id.btn_report), true)

    }


    override fun getLayoutResId(): Int {
        return R.layout.dialog_report_reason
    }

    /**
     * The close icon is looked up in the passed root view; a null root or a missing icon skips
     * everything here, so the icon then gets no dismiss handler.
     */
    override fun initCustomView(rootView: View?) {
        rootView?.findViewById<ImageView>(R.id.iv_close)?.apply {
            /**安卓10以上，关闭强制深色模式*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var isDark = false
                context?.apply {
                    // Night mode is read by masking uiMode with UI_MODE_NIGHT_MASK; only a result
                    // of UI_MODE_NIGHT_YES turns forced dark off, and in light mode the view's own
                    // setting is left untouched.
                    isDark = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                }
                if (isDark) {
                    isForceDarkAllowed = false
                }
            }
            setOnClickListener { dismiss() }
        }
                
    }

    /**
     * Returns a new watcher on each call; only afterTextChanged does any work, and the other two
     * callbacks are left empty.
     */
    override fun getInputTextChangeListener(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            /**
             * Chooses the button look from the text length: zero characters, such as after
             * deleting the last one, gives the off colour and drawable, and one or more gives the
             * on pair. A null Editable leaves the button as it was. Only colour and background
             * change here; whether the button can be clicked is not touched.
             */
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isEmpty()) {
                        mBtnReport.setTextColor(Color.parseColor("#bbc0cb"))
                        mBtnReport.setBackgroundResource(R.drawable.op_shape_report_reason_send_off_bg)
                    } else {
                        mBtnReport.setTextColor(Color.parseColor("#ffffff"))
                        mBtnReport.setBackgroundResource(R.drawable.op_shape_report_reason_send_on_bg)
                    }
                }
            }
        }
    }

}
