// Stand-in for the host's chat widgets: an image span with left and right margins, aligned to the
// text line (ALIGN_BOTTOM / ALIGN_BASELINE as ImageSpan, 2 = centred on the line).
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Width adds both margins to ImageSpan's size; drawing centres ALIGN_CENTER and bottom-aligns any
 * other value, including ALIGN_BASELINE, which ImageSpan lifts by the font descent.
 */
public class CustomImageSpan extends ImageSpan {
    public static final int ALIGN_CENTER = 2;
    private final int alignment;
    private final float leftMargin;
    private final float rightMargin;

    public CustomImageSpan(Drawable drawable, int verticalAlignment, float leftMargin, float rightMargin) {
        super(drawable, verticalAlignment == ALIGN_CENTER ? ALIGN_BOTTOM : verticalAlignment);
        this.alignment = verticalAlignment;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (leftMargin + super.getSize(paint, text, start, end, fm) + rightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int transY = alignment == ALIGN_CENTER ? top + (bottom - top - drawable.getBounds().height()) / 2
                : bottom - drawable.getBounds().bottom;
        canvas.translate(x + leftMargin, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
