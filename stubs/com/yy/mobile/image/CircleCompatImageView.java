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

    /** The ring around the picture: its width in pixels and its colour. */
    public int borderWidth;
    public int borderColor;

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }
}
