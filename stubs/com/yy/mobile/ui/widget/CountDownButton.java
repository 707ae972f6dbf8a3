// Stand-in for the host's count-down button: a button that, once started, shows the seconds left
// and tells its listener when the count starts and stops.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Counts on the main looper, one tick a second: startCountDown(3) shows 3s, then 2s and 1s, and
 * the third tick restores the saved text; stopCountDown does nothing unless started.
 */
public class CountDownButton extends Button {
    public interface OnCountDownListener {
        void onStart(CountDownButton view);

        void onStop(CountDownButton view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownListener listener;
    private CharSequence mainText;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (--secondsLeft <= 0) {
                stopCountDown();
            } else {
                setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setMainTextColor(int color) {
        setTextColor(color);
    }

    public void setCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public boolean isCountingDown() {
        return secondsLeft > 0;
    }

    public void startCountDown(int seconds) {
        stopCountDown();
        mainText = getText();
        secondsLeft = seconds;
        setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
        if (listener != null) {
            listener.onStart(this);
        }
    }

    public void stopCountDown() {
        if (mainText == null) {
            return;
        }
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        setText(mainText);
        mainText = null;
        if (listener != null) {
            listener.onStop(this);
        }
    }
}
