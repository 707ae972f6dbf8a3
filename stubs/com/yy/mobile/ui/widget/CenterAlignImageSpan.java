// Stand-in for the host's chat image span: the drawable centred on the text line, with margins.
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Span width is the drawable's bounds width plus both margins; drawing centres the drawable
 * between line top and bottom.
 */
public class CenterAlignImageSpan extends ImageSpan {
    private final float marginLeft;
    private final float marginRight;

    public CenterAlignImageSpan(Drawable drawable, float marginLeft, float marginRight) {
        super(drawable);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (marginLeft + getDrawable().getBounds().width() + marginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x + marginLeft, top + (bottom - top - drawable.getBounds().height()) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
