/*
 * Bottom dialog with two switches that turn PK invitations from friends and from strangers on or
 * off. Both switches start hidden; initData fetches the current settings and then shows each
 * switch with its value. Every change of a switch's checked state is sent to the server through
 * setSwitch, including a change made while the settings load. All requests go into one
 * CompositeDisposable that onDestroyView disposes. The back button replaces this dialog with the
 * invite list dialog.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MeiPaiPKInviteSettingDialog extends MeiPaiBottomComponentDialog {


    private static final String TAG = "MeiPaiPKInviteSettingDialog";

    private Switch strangerSwitch;
    private Switch friendSwitch;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.meipai_dialog_pk_invite_setting;
    }

    /**
     * Sets the window to full width and 300dp height.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window win = dialog.getWindow();
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DimenConverter.dip2px(getContext(), 300));
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        strangerSwitch = view.findViewById(R.id.meipai_pk_invate_setting_stranger_switch);
        // Stays hidden until initData sets it from the server value.
        strangerSwitch.setVisibility(View.GONE);
        strangerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // style type 1: stranger invites; op type 1 = on, 0 = off
                if (buttonView.isChecked()) {
                    setSwitch(1, 1);
                } else {
                    setSwitch(1, 0);
                }
            }
        });

        friendSwitch = view.findViewById(R.id.meipai_pk_invate_setting_friend_switch);
        friendSwitch.setVisibility(View.GONE);
        friendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // style type 2: friend invites; op type 1 = on, 0 = off
                if (buttonView.isChecked()) {
                    setSwitch(2, 1);
                } else {
                    setSwitch(2, 0);
                }
            }
        });

        view.findViewById(R.id.meipai_pk_invate_setting_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses all popup components first, then opens the invite list dialog in their
                // place.
                DialogManager.getInstence().dismissAllPopupComponents(getActivity());
                DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteDialogFragment(), MeiPaiPKInviteSettingDialog.this.getActivity());
            }
        });

        initData();
    }

    /**
     * Disposing here drops replies that would otherwise change the switches of a destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.dispose();
    }

    /**
     * Reads friend_pk and stranger_pk, where 1 means checked and any other number means unchecked.
     * A missing or non-numeric value makes parseInt throw, which RxJava passes to the error
     * consumer. The network toast then appears, and any switch not yet reached stays hidden.
     */
    private void initData() {
        Disposable disposable = core.<MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp>reqPKGetFriendConfigReq(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp>() {
                            @Override
                            public void accept(MeiPaiPkProtocols.PMeiPaiPKGetFriendConfigRsp rspInfo) throws Exception {
                                MLog.info(TAG, "[PK] PMeiPaiPKGetFriendConfigRsp accept" + rspInfo, new Object[0]);

                                int friendSwitch = Integer.parseInt(rspInfo.extendInfo.get("friend_pk"));
                                MeiPaiPKInviteSettingDialog.this.friendSwitch.setVisibility(View.VISIBLE);
                                // setChecked calls the listener when the state actually changes,
                                // so loading a value can also send a setSwitch request.
                                if (friendSwitch == 1) {
                                    MeiPaiPKInviteSettingDialog.this.friendSwitch.setChecked(true);
                                } else {
                                    MeiPaiPKInviteSettingDialog.this.friendSwitch.setChecked(false);
                                }

                                int strangerSwitch = Integer.parseInt(rspInfo.extendInfo.get("stranger_pk"));
                                MeiPaiPKInviteSettingDialog.this.strangerSwitch.setVisibility(View.VISIBLE);
                                if (strangerSwitch == 1) {
                                    MeiPaiPKInviteSettingDialog.this.strangerSwitch.setChecked(true);
                                } else {
                                    MeiPaiPKInviteSettingDialog.this.strangerSwitch.setChecked(false);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(getContext(), "网络异常", 0).show();
                                MLog.error(TAG, "[PK] PMeiPaiPKGetFriendConfigRsp throwable = " + throwable, new Object[0]);
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Sends one setting change. The reply and any error are only logged, and the switch keeps the
     * user's value even if the request fails.
     */
    private void setSwitch(int mStype, int mOptype) {
        Disposable disposable = core.<MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp>reqPKFriPKSwitch(mStype, mOptype, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp>() {
                            @Override
                            public void accept(MeiPaiPkProtocols.PMeipaiPKFriPKSwitchRsp rspInfo) throws Exception {
                                MLog.info(TAG, "[PK] PMeipaiPKFriPKSwitchRsp accept" + rspInfo, new Object[0]);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.error(TAG, "[PK] PMeipaiPKFriPKSwitchRsp throwable = " + throwable, new Object[0]);
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }
}
