// Stand-in for the host's report dialog: a list of report reasons (the host's, and the sound
// violation one); a tap chooses the reason, then the before-report listener decides whether the
// host's own report runs (it returns false to send its own), and the dialog closes.
package com.yy.mobile.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Offers three built-in reasons, plus a type-4 sound item when it is asked for and the string
 * resource exists, optionally filtered. A tap tells the item listener, then the before-report
 * listener, then closes the dialog. This stub ignores the before-report result, so a false answer
 * does not keep any report of the dialog's own from running.
 */
public class ReportPopupDialog extends Dialog {
    public interface OnReportItemClickListener {
        void onReportItemClick(int type, String reason);
    }

    public interface BeforeReportListener {
        boolean beforeReport(int reportType);
    }

    /** Rewrites the report's parameters before they are sent. */
    public interface ParmRewriteStrategy {
        java.util.Map<String, String> rewrite(java.util.Map<String, String> params);
    }

    public interface ButtonItemFilter {
        List<ButtonItem> filter(List<ButtonItem> itemList);
    }

    private final List<ButtonItem> items;
    private OnReportItemClickListener itemClickListener;
    private BeforeReportListener beforeReportListener;

    public ReportPopupDialog(Activity activity, boolean showSoundItem) {
        this(activity, showSoundItem, null);
    }

    public ReportPopupDialog(Activity activity, boolean showSoundItem, ButtonItemFilter filter) {
        super(activity);
        List<ButtonItem> all = new ArrayList<>(Arrays.asList(
                new ButtonItem("色情低俗", 1), new ButtonItem("政治敏感", 2), new ButtonItem("辱骂引战", 3)));
        int sound = activity.getResources().getIdentifier("str_report_button_sound_violation", "string",
                activity.getPackageName());
        if (showSoundItem && sound != 0) {
            all.add(new ButtonItem(activity.getString(sound), 4));
        }
        items = filter == null ? all : filter.filter(all);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final ButtonItem item : items) {
            Button button = new Button(activity);
            button.setText(item.mText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    report(item);
                }
            });
            list.addView(button);
        }
        setContentView(list);
    }

    public List<ButtonItem> getItems() {
        return items;
    }

    public void setOnReportItemClickListener(OnReportItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setBeforeReportListener(BeforeReportListener listener) {
        beforeReportListener = listener;
    }

    private void report(ButtonItem item) {
        if (itemClickListener != null) {
            itemClickListener.onReportItemClick(item.mType, item.mText);
        }
        if (beforeReportListener != null) {
            beforeReportListener.beforeReport(item.mType);
        }
        dismiss();
    }
}
