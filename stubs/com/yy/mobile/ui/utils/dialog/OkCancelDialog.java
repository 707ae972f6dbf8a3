// Stand-in for the host's dialog helpers: an ok/cancel question, shown by DialogLinkManager.
package com.yy.mobile.ui.utils.dialog;

public class OkCancelDialog {
    final CharSequence message;
    final CharSequence okText;
    final CharSequence cancelText;
    final boolean cancelable;
    final boolean canceledOnClickOutside;
    final OkCancelDialogListener listener;

    public OkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText, boolean cancelable,
                          boolean canceledOnClickOutside, OkCancelDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
        this.cancelable = cancelable;
        this.canceledOnClickOutside = canceledOnClickOutside;
        this.listener = listener;
    }
}
