// Stand-in for the host's dialog helpers: shows an OkCancelDialog as an alert dialog over the activity.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DialogLinkManager {
    private final Context context;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    public void showDialog(final OkCancelDialog dialog) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog alert = new AlertDialog.Builder(context)
                .setMessage(dialog.message)
                .setCancelable(dialog.cancelable)
                .setPositiveButton(dialog.okText, (d, which) -> dialog.listener.onOk())
                .setNegativeButton(dialog.cancelText, (d, which) -> dialog.listener.onCancel())
                .create();
        alert.setCanceledOnTouchOutside(dialog.canceledOnClickOutside);
        alert.show();
    }

    public Context getContext() {
        return context;
    }

    /** The message may hold clickable spans (e.g. a link to a page); title and the other look options are not drawn. */
    public void showTitleMessageClickableOkCancelDialog(CharSequence title, boolean showTitle, CharSequence message, boolean clickable,
                                                        CharSequence okText, CharSequence cancelText, boolean cancelable,
                                                        boolean canceledOnClickOutside, Object extra, com.yy.mobile.ui.utils.dialog.OkCancelDialogListener listener) {
        showDialog(new OkCancelDialog(message, okText, cancelText, cancelable, canceledOnClickOutside, listener));
    }

    public void showDialog(final OkDialog dialog) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(dialog.message)
                .setCancelable(dialog.cancelable)
                .setPositiveButton(dialog.okText, (d, which) -> {
                    if (dialog.listener != null) {
                        dialog.listener.onOk();
                    }
                })
                .show();
    }

    /** The title is not drawn. */
    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText,
                                               boolean cancelable, boolean canceledOnClickOutside, com.yy.mobile.ui.utils.dialog.OkCancelDialogListener listener) {
        showDialog(new OkCancelDialog(message, okText, cancelText, cancelable, canceledOnClickOutside, listener));
    }

    /** The ok/cancel answer under the manager's own name. */
    public interface OkCancelDialogListener extends com.yy.mobile.ui.utils.dialog.OkCancelDialogListener {
    }
}
