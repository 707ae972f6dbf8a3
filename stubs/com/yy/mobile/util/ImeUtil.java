// Stand-in for the host's soft keyboard helper.
package com.yy.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ImeUtil {
    private ImeUtil() {
    }

    public static void showIME(Activity activity, View view) {
        if (activity == null) return;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void hideIME(Activity activity, View view) {
        if (activity == null) return;
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideIME(Activity activity) {
        if (activity == null || activity.getCurrentFocus() == null) return;
        hideIME(activity, activity.getCurrentFocus());
    }
}
