/*
 * Marks the anchor toolbar's PK icon as selected whenever the core's status type is not 0, and
 * opens the invite dialog when the icon is clicked. Unlike the other delegates, it implements
 * IViewUpdateDelegate directly and reads the core through ICoreManagerBase. onInit, onUpdate and
 * onStateChanged all recompute the selection, onClosePk clears it, and onDestroy does nothing.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.ui.dialog.DialogManager;
import com.teldafen.mobile.meipai.pk.ui.dialog.MeiPaiPKInviteDialogFragment;
import com.yymobile.core.ICoreManagerBase;

/**
 * 主播工具栏上的 PK 图标：PK 中时置为选中，点击打开邀请PK
 */
public class PkIconViewUpdateDelegate implements IViewUpdateDelegate {
    private final View pkIcon;

    public PkIconViewUpdateDelegate(View root, final FragmentActivity mActivity) {
        pkIcon = root.findViewById(R.id.meipai_pk_button);
        pkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteDialogFragment(), mActivity);
            }
        });
    }

    @Override
    public void onInit() {
        onUpdate();
    }

    @Override
    public void onUpdate() {
        pkIcon.setSelected(ICoreManagerBase.getCore(IMeiPaiPkCore.class).getPkStatusInfo().type != 0);
    }

    @Override
    public void onStateChanged(int lastState, int curState) {
        onUpdate();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClosePk() {
        pkIcon.setSelected(false);
    }
}
