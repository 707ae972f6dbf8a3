// Stand-in for the KProgressHUD library (not served): a progress dialog over the screen holding a
// custom view.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class KProgressHUD {
    private final Dialog dialog;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        dialog.setContentView(view);
        return this;
    }

    /**
     * Shows a bare dialog holding only the custom view, if one was set; the library draws its own
     * dimmed, rounded frame and a spinner by default.
     */
    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
