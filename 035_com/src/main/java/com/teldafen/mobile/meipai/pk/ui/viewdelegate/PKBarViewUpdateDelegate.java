/*
 * Shows the score bar below the video during types 5 and 6, and hides it in other types and on
 * close. onInit places the bar at the video's top margin plus its height. onUpdate writes both
 * scores and sets each side's layout weight to its own score, so the widths follow the score
 * ratio.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;

/**
 * 比分条：对战和惩罚时间显示在视频下沿，两边按比分分宽度（都为 0 时各占一半）
 */
public class PKBarViewUpdateDelegate extends BaseViewUpdateDelegate {
    private final View bar;
    private final TextView left;
    private final TextView right;

    public PKBarViewUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        bar = root.findViewById(R.id.pk_bar);
        left = root.findViewById(R.id.pk_left_score);
        right = root.findViewById(R.id.pk_right_score);
    }

    @Override
    public void onInit() {
        super.onInit();
        setTopMargin(bar, getVideoMarginTop() + getVideoHeight());
    }

    @Override
    public void onUpdate() {
        PkStatusInfo info = core.getPkStatusInfo();
        if (info.type != 5 && info.type != 6) {
            bar.setVisibility(View.GONE);
            return;
        }
        bar.setVisibility(View.VISIBLE);
        left.setText(String.valueOf(info.leftScore));
        right.setText(String.valueOf(info.rightScore));
        // Scores 0 and 0 give both sides weight 1 for equal halves, while 3 and 1 give a 3:1
        // split. A side with 0 against a nonzero opponent gets weight 0.
        boolean none = info.leftScore + info.rightScore == 0;
        ((LinearLayout.LayoutParams) left.getLayoutParams()).weight = none ? 1 : info.leftScore;
        ((LinearLayout.LayoutParams) right.getLayoutParams()).weight = none ? 1 : info.rightScore;
        // Re-layout is what applies the changed weights.
        bar.requestLayout();
    }

    @Override
    public void onClosePk() {
        bar.setVisibility(View.GONE);
    }
}
