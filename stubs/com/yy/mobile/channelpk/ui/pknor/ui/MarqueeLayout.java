// Stand-in for the host's channel PK plugin: a one-line marquee that scrolls its text through a
// window of the given width.
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MarqueeLayout extends FrameLayout {
    private final TextView textView;
    private int marqueWidth;

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMarqueWidth(int width) {
        marqueWidth = width;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        textView.clearAnimation();
        TranslateAnimation scroll = new TranslateAnimation(marqueWidth, -textView.getPaint().measureText(text.toString()), 0f, 0f);
        scroll.setDuration(Math.max(1, text.length()) * 200L);
        scroll.setInterpolator(new LinearInterpolator());
        scroll.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(scroll);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void reserverAnimation() {
        textView.clearAnimation();
    }
}
