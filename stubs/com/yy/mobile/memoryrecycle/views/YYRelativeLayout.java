// Stand-in for the host's memory-recycling layout.
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A plain RelativeLayout with only the inflation constructor.
 */
public class YYRelativeLayout extends RelativeLayout {
    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
