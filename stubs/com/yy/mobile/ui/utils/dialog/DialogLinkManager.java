// Stand-in for the host's dialog utilities: the dialog chain of an activity (the partner's
// SpdtDialogUtil shows its own dialogs instead).
package com.yy.mobile.ui.utils.dialog;

import android.content.Context;

public class DialogLinkManager {
    private final Context context;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
