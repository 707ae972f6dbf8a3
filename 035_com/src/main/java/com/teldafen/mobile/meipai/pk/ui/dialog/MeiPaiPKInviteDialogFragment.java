/*
 * Entry sheet for PK invitations with two buttons: one opens the targeted-invite dialog, the other
 * opens the invite settings dialog.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.teldafen.mobile.meipai.R;

/**
 * 邀请PK：定向邀请（推荐/好友/搜索）和邀请设置的入口
 */
public class MeiPaiPKInviteDialogFragment extends MeiPaiBottomComponentDialog {

    @Override
    public int getLayoutId() {
        return R.layout.meipai_dialog_pk_invite;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.meipai_pk_invite_oriented_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing every bottom dialog first, this one included, leaves only the new dialog
                // on screen; the settings button uses the same order.
                DialogManager.getInstence().dismissAllPopupComponents(getActivity());
                DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteOriented(), getActivity());
            }
        });
        view.findViewById(R.id.meipai_pk_invite_setting_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstence().dismissAllPopupComponents(getActivity());
                DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteSettingDialog(), getActivity());
            }
        });
    }
}
