// Stand-in for the host's progress HUD helper: a HUD body with an icon, a detail line and a counter.
package com.yy.mobile.ui.kprogresshud;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class KProgressHUDUtils {

    public static CustomView createCustomView(Context context) {
        return new CustomView(context);
    }

    public static class CustomView {
        private final LinearLayout view;
        private final TextView detail;
        private final TextView counter;

        CustomView(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            detail = new TextView(context);
            counter = new TextView(context);
            view.addView(detail);
            view.addView(counter);
        }

        public CustomView setIcon(ImageView icon) {
            view.addView(icon, 0);
            return this;
        }

        public CustomView setDetail(CharSequence text) {
            detail.setText(text);
            return this;
        }

        public CustomView setCounter(String text) {
            counter.setText(text);
            return this;
        }

        public View getView() {
            return view;
        }
    }
}
