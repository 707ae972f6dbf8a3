// Stand-in for the host's report-with-reason dialog: the subclass gives the layout (a reason input
// "et_report_reason" and a send button "btn_report"); send hands the typed reason, with the report
// type, to the item listener after the before-report listener, then closes.
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

/**
 * The constructor calls getLayoutResId and getInputTextChangeListener, so they run before the
 * subclass's fields are set. Send calls the before-report listener first, then the item listener
 * with the typed text. The channel, user, content and parameter arguments are ignored.
 */
public abstract class ReportReasonPopupDialog extends Dialog {
    protected TextView mBtnReport;
    protected EditText mEtReason;
    private final int type;

    public ReportReasonPopupDialog(Context context, int dialogStyle, int type, int style, long chid, long suid,
            String content, String extParUrlEncoder, String extProductParam, Map<String, String> extendInfo,
            final ReportPopupDialog.OnReportItemClickListener onReportItemClickListener,
            final ReportPopupDialog.BeforeReportListener beforeReportListener,
            ReportPopupDialog.ParmRewriteStrategy rewriteStrategy) {
        super(context, dialogStyle);
        this.type = type;
        View root = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setContentView(root);
        mEtReason = root.findViewById(id(context, "et_report_reason"));
        mBtnReport = root.findViewById(id(context, "btn_report"));
        mEtReason.addTextChangedListener(getInputTextChangeListener());
        mBtnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beforeReportListener != null) {
                    beforeReportListener.beforeReport(ReportReasonPopupDialog.this.type);
                }
                if (onReportItemClickListener != null) {
                    onReportItemClickListener.onReportItemClick(ReportReasonPopupDialog.this.type, mEtReason.getText().toString());
                }
                dismiss();
            }
        });
        initCustomView(root);
    }

    private static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public abstract int getLayoutResId();

    public void initCustomView(View rootView) {
    }

    public abstract TextWatcher getInputTextChangeListener();
}
