/*
 * Shows the VS mark only while the state is 4 and hides it on close. It sits at the video's top
 * margin plus half the video height, the video's vertical middle; a margin of 100 and a height of
 * 600 put it at 400.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.R;

/**
 * VS 标志：开场倒计时（阶段 4）时显示在两路视频之间
 */
public class PKVersusViewUpdateDelegate extends BaseViewUpdateDelegate {
    private final View versus;

    public PKVersusViewUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        versus = root.findViewById(R.id.pk_versus);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTopMargin(versus, getVideoMarginTop() + getVideoHeight() / 2);
    }

    @Override
    public void onStateChanged(int lastState, int curState) {
        versus.setVisibility(curState == 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClosePk() {
        versus.setVisibility(View.GONE);
    }
}
