// Stand-in for the host's toast widget: a system toast with the host's call form.
package com.yy.mobile.ui.widget.toast;

import android.content.Context;

/**
 * Wraps one android.widget.Toast and forwards show, gravity and cancel to it.
 */
public final class Toast {
    private final android.widget.Toast toast;

    private Toast(android.widget.Toast toast) {
        this.toast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void cancel() {
        toast.cancel();
    }

    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
}
