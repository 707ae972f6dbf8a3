// Stand-in for the host's memory-recycling text view.
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YYTextView extends TextView {
    public YYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
