// Stand-in for the host's soft keyboard watcher: tells its listeners when the visible height of the
// watched view drops (keyboard opened) or comes back (closed).
package com.yy.mobile.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View view;
    private final List<SoftKeyboardStateListener> listeners = new CopyOnWriteArrayList<>();
    private boolean opened;

    public SoftKeyboardStateHelper(View view) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int hidden = view.getRootView().getHeight() - visible.height();
        if (!opened && hidden > 100 * view.getResources().getDisplayMetrics().density) {
            opened = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(hidden);
            }
        } else if (opened && hidden < 100 * view.getResources().getDisplayMetrics().density) {
            opened = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
