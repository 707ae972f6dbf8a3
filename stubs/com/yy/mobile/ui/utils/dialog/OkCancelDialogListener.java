// Stand-in for the host's dialog utilities: the answer of an ok/cancel dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkCancelDialogListener {
    void onCancel();

    void onOk();
}
