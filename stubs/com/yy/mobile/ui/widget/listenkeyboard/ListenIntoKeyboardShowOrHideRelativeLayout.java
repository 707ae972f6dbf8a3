// Stand-in for the host's keyboard-aware layout: the soft keyboard takes the bottom of the window,
// so the layout shrinking by more than a quarter of the screen means it showed, growing back that
// it hid.
package com.yy.mobile.ui.widget.listenkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ListenIntoKeyboardShowOrHideRelativeLayout extends RelativeLayout {
    private KeyboardStateListener listener;
    private boolean keyboardVisible;

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context) {
        super(context);
    }

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        boolean visible = oldh - h > threshold || (keyboardVisible && h - oldh <= threshold);
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (listener != null) {
                listener.stateChange(visible);
            }
        }
    }
}
