// Stand-in for the host's dialog helpers: a message with one button, shown by DialogLinkManager.
package com.yy.mobile.ui.utils.dialog;

public class OkDialog {
    final CharSequence message;
    final CharSequence okText;
    final int okTextColor;
    final boolean cancelable;
    final OkDialogListener listener;

    public OkDialog(CharSequence message, CharSequence okText, int okTextColor, boolean cancelable, OkDialogListener listener) {
        this.message = message;
        this.okText = okText;
        this.okTextColor = okTextColor;
        this.cancelable = cancelable;
        this.listener = listener;
    }
}
