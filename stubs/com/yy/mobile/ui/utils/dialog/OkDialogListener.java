// Stand-in for the host's dialog callbacks: the OK button of an ok dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
