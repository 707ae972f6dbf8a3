// Stand-in for the host's dialog helpers: shows an OkCancelDialog as an alert dialog over the activity.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogLinkManager {
    private final Activity activity;

    public DialogLinkManager(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(final OkCancelDialog dialog) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog alert = new AlertDialog.Builder(activity)
                .setMessage(dialog.message)
                .setCancelable(dialog.cancelable)
                .setPositiveButton(dialog.okText, (d, which) -> dialog.listener.onOk())
                .setNegativeButton(dialog.cancelText, (d, which) -> dialog.listener.onCancel())
                .create();
        alert.setCanceledOnTouchOutside(dialog.canceledOnClickOutside);
        alert.show();
    }
}
