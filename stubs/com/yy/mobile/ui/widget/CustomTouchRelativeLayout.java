// Stand-in for the host's touch-aware layout around the public chat (a plain RelativeLayout here).
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomTouchRelativeLayout extends RelativeLayout {
    public CustomTouchRelativeLayout(Context context) {
        super(context);
    }

    public CustomTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
