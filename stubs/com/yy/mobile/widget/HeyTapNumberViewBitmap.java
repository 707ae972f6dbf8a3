// Stand-in for the host's number bitmap widget: a number drawn as text, one cell per digit.
package com.yy.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class HeyTapNumberViewBitmap {
    /** The bitmap's width and height and the width of one digit cell. */
    public static class WH {
        public final float width;
        public final float height;
        public final float cellWidth;

        public WH(float width, float height, float cellWidth) {
            this.width = width;
            this.height = height;
            this.cellWidth = cellWidth;
        }
    }

    public Bitmap numberBitmap(Context context, WH wh, int number) {
        String text = String.valueOf(number);
        int width = (int) Math.max(wh.width, wh.cellWidth * text.length());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max((int) wh.height, 1), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(wh.height);
        for (int i = 0; i < text.length(); i++) {
            new Canvas(bitmap).drawText(text.substring(i, i + 1), i * wh.cellWidth, wh.height, paint);
        }
        return bitmap;
    }
}
