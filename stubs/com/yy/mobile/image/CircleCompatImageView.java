// Stand-in for the host's round image view (draws as a plain image view).
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleCompatImageView extends ImageView {
    public CircleCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleCompatImageView(Context context) {
        super(context);
    }
}
