// Stand-in for the host's union dialog service: the partner plugin registers the dialogs the host shows.
package com.yy.mobile.ui.dialog;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.utils.dialog.OkDialogListener;

public interface IUnionDialogCore {
    void showOkCancelDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                            String cancelLabel, boolean cancelable, boolean outSideCancelable,
                            OkCancelDialogListener listener);

    void showOkCancelDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                            String cancelLabel, OkCancelDialogListener listener);

    void showOkCancelDialog(FragmentManager fragmentManager, String title, String message,
                            OkCancelDialogListener listener);

    void showOkDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                      boolean outSideCancelable, OkDialogListener listener);

    void showOkDialog(FragmentManager fragmentManager, String title, String message, String okLabel,
                      OkDialogListener listener);

    void showOkDialog(FragmentManager fragmentManager, String title, String message, OkDialogListener listener);
}
