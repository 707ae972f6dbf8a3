/*
 * Opens one dialog with the status's errDesc when the PK was stopped early in the fight or result
 * phase. The shown flag stops later onUpdate calls from opening it again until onClosePk clears
 * it. Nothing is shown while mActivity is null.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;

/**
 * PK 被提前结束时弹出说明（errDesc）
 */
public class PkDialogUpdateDelegate extends BaseViewUpdateDelegate {
    private boolean shown;

    public PkDialogUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        super(root, mActivity, videoMarginTop);
    }

    @Override
    public void onUpdate() {
        PkStatusInfo info = core.getPkStatusInfo();
        if ((info.isAheadStopInPk() || info.isAheadStopInResult()) && !shown && mActivity != null) {
            shown = true;
            MeipaiOkDialog.Companion.create("", info.errDesc, "知道了", null)
                    .showWithSafe(mActivity.getSupportFragmentManager(), "PK_DIALOG");
        }
    }

    @Override
    public void onClosePk() {
        shown = false;
    }
}
