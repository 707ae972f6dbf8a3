/*
 * Base for PK bottom sheets: subclasses supply a layout through getLayoutId and may override
 * onPkStatusEvent. The dialog has no title and sits at the bottom of the window. A status
 * subscription opens each time the view is created and is disposed when the view is destroyed, so
 * updates arrive only while the view exists.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * PK 邀请的底部弹窗：显示 getLayoutId 的布局，打开期间跟随 PK 状态
 */
public abstract class MeiPaiBottomComponentDialog extends DialogFragment {
    protected IMeiPaiPkCore core = ICoreManagerBase.getCore(IMeiPaiPkCore.class);
    private Disposable pkStatusDisposable;

    public abstract int getLayoutId();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, which is why it is done at
        // dialog creation rather than after inflation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pkStatusDisposable = core.registerPkStatus().subscribe(new Consumer<PkStatusInfo>() {
            @Override
            public void accept(PkStatusInfo pkStatusInfo) {
                onPkStatusEvent(pkStatusInfo);
            }
        });
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pkStatusDisposable.dispose();
    }

    /** PK 状态更新（主线程） */
    protected void onPkStatusEvent(PkStatusInfo pkStatusInfo) {
    }

    protected void showTips(String tips) {
        Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
    }

    public void hide() {
        // Allowing state loss lets DialogManager dismiss the dialog even after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }
}
