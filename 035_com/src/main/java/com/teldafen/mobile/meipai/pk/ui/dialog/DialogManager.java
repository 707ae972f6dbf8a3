/*
 * Singleton that shows PK bottom dialogs and dismisses them.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 页面上的 PK 弹窗：一次只留一个，换弹窗时先关掉其余的
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstence() {
        return INSTANCE;
    }

    public void showPopupComponent(DialogFragment dialog, FragmentActivity activity) {
        // The tag is the dialog's simple class name, e.g. MeiPaiPKInviteSettingDialog.
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void dismissAllPopupComponents(FragmentActivity activity) {
        // Every MeiPaiBottomComponentDialog in the activity's fragment manager is dismissed,
        // including the one that calls this.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeiPaiBottomComponentDialog) {
                ((MeiPaiBottomComponentDialog) fragment).hide();
            }
        }
    }
}
