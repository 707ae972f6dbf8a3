// Stand-in for the host's dimension helper.
package com.yy.mobile.util;

import android.content.Context;

public final class DimenConverter {
    private DimenConverter() {
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }


    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
