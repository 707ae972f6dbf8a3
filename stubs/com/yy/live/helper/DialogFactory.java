// Stand-in for the host's live helper dialogs: an ok/cancel alert dialog in the theme the current
// partner's SpdtDialogStyle gives.
package com.yy.live.helper;

import android.app.AlertDialog;
import android.content.Context;

import com.teldafen.mobile.spdt.Spdt;

public class DialogFactory {
    public interface OkCancelDialogListener {
        void onOk();

        void onCancel();
    }

    private final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                                   boolean cancelable, final OkCancelDialogListener listener) {
        new AlertDialog.Builder(context, Spdt.of(SpdtDialogStyle.class).getDialogTheme())
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, (d, which) -> listener.onOk())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancel())
                .show();
    }
}
