// Stand-in for the host's app state: the app went to the foreground or the background (the host
// follows its activities; here the host stand-in reports it).
package com.yy.mobile.baseapi.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YYAppInfoHolder {
    private static final List<OnForegroundChangeListener> LISTENERS = new CopyOnWriteArrayList<>();

    private YYAppInfoHolder() {
    }

    public interface OnForegroundChangeListener {
        void back2Forground();

        void fore2Background();
    }

    public static void addOnForegroundChangeListener(OnForegroundChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnForegoundChangeListener(OnForegroundChangeListener listener) {
        LISTENERS.remove(listener);
    }

    public static void onForegroundChange(boolean foreground) {
        for (OnForegroundChangeListener l : LISTENERS) {
            if (foreground) {
                l.back2Forground();
            } else {
                l.fore2Background();
            }
        }
    }
}
