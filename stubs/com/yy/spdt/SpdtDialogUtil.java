// Stand-in for the host's spdt expect: the flavor's own ok and ok/cancel dialogs.
package com.yy.spdt;

import android.support.v4.app.FragmentActivity;

import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.utils.dialog.OkDialogListener;

public interface SpdtDialogUtil {
    void showOkDialog(DialogLinkManager dialogLinkManager, FragmentActivity act, String msg, boolean cancelable,
                      OkDialogListener okListener);

    void showOkCancelDialog(DialogLinkManager dialogLinkManager, FragmentActivity act, String msg, boolean cancelable,
                            OkCancelDialogListener okCancelListener);
}
