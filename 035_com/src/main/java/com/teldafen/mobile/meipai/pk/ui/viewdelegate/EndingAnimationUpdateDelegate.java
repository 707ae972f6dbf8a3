/*
 * Shows the PK result text only while the status type is 6, and hides it in every other type and
 * on close. onUpdate maps endResult 1 to win, 2 to loss and any other value to draw.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;

/**
 * 结果：进入惩罚时间（阶段 6）时按 endResult 显示胜、负或平局
 */
public class EndingAnimationUpdateDelegate extends BaseViewUpdateDelegate {
    private final TextView ending;

    public EndingAnimationUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
        ending = root.findViewById(R.id.pk_ending);
    }

    @Override
    public void onUpdate() {
        PkStatusInfo info = core.getPkStatusInfo();
        if (info.type != 6) {
            ending.setVisibility(View.GONE);
            return;
        }
        // An endResult of 0 or 3 both fall through to the draw text.
        ending.setText(info.endResult == 1 ? "胜利" : info.endResult == 2 ? "失败" : "平局");
        ending.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClosePk() {
        ending.setVisibility(View.GONE);
    }
}
