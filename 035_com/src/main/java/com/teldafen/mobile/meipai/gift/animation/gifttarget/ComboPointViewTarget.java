/*
 * Shows the combo count in a TextView that addTo creates once, with a fixed colour, size, bold
 * face and shadow, and then reuses. addTo must run before setCombopoint, setVisibility or any
 * transform method, because they call the view directly. getText, remove and the size getters do
 * not need the view.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils;

/**
 * 以 TextView 显示的连击数
 */
public class ComboPointViewTarget extends ComboPointTarget {
    private TextView mComboView;

    @Override
    public void addTo(Context context, ViewGroup parent, int insertIndex) {
        // Reusing the same TextView keeps its text and transforms when it moves to another parent.
        if (mComboView == null) {
            mComboView = new TextView(context);
            mComboView.setTextColor(Color.rgb(0xFF, 0xD7, 0x00));
            mComboView.setTextSize(22);
            mComboView.setTypeface(Typeface.DEFAULT_BOLD);
            mComboView.setShadowLayer(2, 1, 1, Color.rgb(0xB3, 0x4A, 0x00));
        }
        // A View can have only one parent, and adding it while it is still attached elsewhere
        // would throw.
        if (mComboView.getParent() != null) {
            ((ViewGroup) mComboView.getParent()).removeView(mComboView);
        }
        // Each add starts hidden until setVisibility(true) is called.
        mComboView.setVisibility(View.GONE);
        // An index past the child count becomes -1, which appends. With 5 children, an index of 7
        // appends at the end.
        parent.addView(mComboView, insertIndex > parent.getChildCount() ? -1 : insertIndex,
                new ViewGroup.LayoutParams(getComboWidth(), getComboHeight()));
    }

    @Override
    public void setCombopoint(int combo) {
        // A combo of 12 shows as x12.
        mComboView.setText("x" + combo);
    }

    /** 当前显示的连击文字 */
    public CharSequence getText() {
        return mComboView == null ? null : mComboView.getText();
    }

    @Override
    public void setVisibility(boolean visible) {
        mComboView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void remove(ViewGroup parent) {
        // Does nothing if addTo has never run.
        if (mComboView != null) {
            parent.removeView(mComboView);
        }
    }

    @Override
    public int getComboWidth() {
        // A fixed 90 by 36 dp, converted to pixels, is used as the layout size whatever the text
        // length.
        return DipUtils.dip2px(90);
    }

    @Override
    public int getComboHeight() {
        return DipUtils.dip2px(36);
    }

    @Override
    public void setTranslationX(float x) {
        mComboView.setTranslationX(x);
    }

    @Override
    public void setTranslationY(float y) {
        mComboView.setTranslationY(y);
    }

    @Override
    public float getTranslationX() {
        return mComboView.getTranslationX();
    }

    @Override
    public float getTranslationY() {
        return mComboView.getTranslationY();
    }

    @Override
    public void setAlpha(float alpha) {
        mComboView.setAlpha(alpha);
    }

    @Override
    public float getAlpha() {
        return mComboView.getAlpha();
    }

    @Override
    public void setScaleX(float scaleX) {
        mComboView.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        mComboView.setScaleY(scaleY);
    }

    @Override
    public float getScaleX() {
        return mComboView.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mComboView.getScaleY();
    }

    @Override
    public void setRotation(float rotation) {
        mComboView.setRotation(rotation);
    }

    @Override
    public float getRotation() {
        return mComboView.getRotation();
    }
}
