// Stand-in for the host's dialog helpers: the answer to an ok dialog.
package com.yy.mobile.ui.utils.dialog;

public interface OkDialogListener {
    void onOk();
}
