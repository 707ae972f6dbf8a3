// Stand-in for the ImmersionBar library (status bar helper): the status bar height of the system theme.
package com.gyf.immersionbar;

import android.app.Activity;
import android.content.res.Resources;

public final class ImmersionBar {
    private ImmersionBar() {
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(android.support.v4.app.Fragment fragment) {
        if (fragment.getActivity() == null) {
            return 0;
        }
        android.content.res.Resources res = fragment.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }


    private android.view.Window window;

    /** Immersive bars for a dialog fragment's window. */
    public static ImmersionBar with(android.support.v4.app.DialogFragment fragment) {
        ImmersionBar bar = new ImmersionBar();
        bar.window = fragment.getDialog() == null ? null : fragment.getDialog().getWindow();
        return bar;
    }

    /** Lays the window out under a translucent status bar. */
    public void init() {
        if (window != null) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Immersive bars for a fragment's activity window. */
    public static ImmersionBar with(android.support.v4.app.Fragment fragment) {
        ImmersionBar bar = new ImmersionBar();
        bar.window = fragment.getActivity() == null ? null : fragment.getActivity().getWindow();
        return bar;
    }

    /** Pads the view with this id by the status bar height, so it is not drawn under the bar. */
    public ImmersionBar titleBar(int viewId) {
        android.view.View view = window == null ? null : window.getDecorView().findViewById(viewId);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight((Activity) null),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        return this;
    }

    public static int getStatusBarHeight(android.support.v4.app.Fragment fragment) {
        return fragment.getActivity() == null ? 0 : getStatusBarHeight(fragment.getActivity());
    }

    public static int getNavigationBarHeight(Activity activity) {
        android.content.res.Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
    /** Immersive bars for an activity's window. */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = new ImmersionBar();
        bar.window = activity.getWindow();
        return bar;
    }
}
