// Stand-in for the host's toast helper: one toast at a time, replacing the last.
package com.yy.mobile.ui.utils;

import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public final class SingleToastUtil {
    private static Toast toast;

    private SingleToastUtil() {
    }

    public static void showToast(int resId) {
        showToast(BasicConfig.getInstance().getAppContext().getString(resId));
    }

    public static void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(android.content.Context context, String text) {
        showToast(text);
    }
}
