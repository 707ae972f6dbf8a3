// Stand-in for the host's drawable-to-bitmap helper.
package com.yy.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class RSDrawableToBitmap {
    private static final RSDrawableToBitmap INSTANCE = new RSDrawableToBitmap();

    public static RSDrawableToBitmap getInstance() {
        return INSTANCE;
    }

    public Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
