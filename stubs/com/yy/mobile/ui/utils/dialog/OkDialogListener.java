// Stand-in for the host's dialog helpers: told when an ok dialog's button is pressed.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
