// Stand-in for the host's tab strip over a view pager: one tab per page title; a tap selects the
// page; the selected tab takes the pressed colour and the underline; page changes go to the listener.
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setViewPager builds one equal-width tab per adapter page, so the adapter must already be set;
 * tapping the current tab also calls notifyScrollToHead, and each page selection recolours and
 * underlines the chosen tab and reports the previous and new positions. In this stub the typeface,
 * expand, fade, zoom, underline colour and height and pressed text size setters have empty bodies,
 * so they change nothing. Text colours take effect at the next selection, and text size only at
 * the next setViewPager.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    public interface SlidingTabListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int preposition, int position);
    }

    public interface OnClickCallBack {
        void notifyScrollToHead(int position);
    }

    private ViewPager pager;
    private SlidingTabListener listener;
    private OnClickCallBack clickCallBack;
    private int textColor = 0xff999999;
    private int pressTextColor = 0xff000000;
    private int textSize;
    private int selected;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeface(Typeface typeface, int style) {
    }

    public void setShouldExpand(boolean shouldExpand) {
    }

    public void setUseFadeEffect(boolean useFadeEffect) {
    }

    public void setFadeEnabled(boolean fadeEnabled) {
    }

    public void setZoomMax(float zoomMax) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setPressTextColor(int color) {
        pressTextColor = color;
    }

    public void setUnderlineColor(int color) {
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        clickCallBack = callBack;
    }

    public void initSelectedPosition(int position) {
        selected = position;
    }

    public void setOnPageChangeListener(SlidingTabListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            if (textSize > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            tab.setOnClickListener(v -> {
                if (pager.getCurrentItem() == position && clickCallBack != null) {
                    clickCallBack.notifyScrollToHead(position);
                }
                pager.setCurrentItem(position);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int previous = selected;
                selected = position;
                markSelected();
                if (listener != null) {
                    listener.onPageSelected(previous, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        markSelected();
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? pressTextColor : textColor);
            tab.setPaintFlags(i == selected ? tab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                    : tab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void setPressTextSize(int px) {
    }

    public void setUnderlineHeight(int px) {
    }
}
