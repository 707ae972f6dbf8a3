/*
 * Base for PK view delegates: it holds the root view, the activity and the PK service, and ties
 * event binding to the delegate lifecycle, so onInit binds and onDestroy unbinds. Every update
 * hook is empty here, so subclasses override only the ones they need.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore;
import com.yymobile.core.ICoreManagerBase;

/**
 * PK 视图代理的基类：持有 PK 服务、页面和连麦视频区的位置；初始化时绑定事件，销毁时解绑
 */
public class BaseViewUpdateDelegate implements IViewUpdateDelegate, EventCompat {
    protected final View mRoot;
    protected final FragmentActivity mActivity;
    protected final IMeiPaiPkCore core = ICoreManagerBase.getCore(IMeiPaiPkCore.class);
    private final int videoMarginTop;

    public BaseViewUpdateDelegate(View root, FragmentActivity mActivity, int videoMarginTop) {
        this.mRoot = root;
        this.mActivity = mActivity;
        this.videoMarginTop = videoMarginTop;
    }

    public int getVideoMarginTop() {
        return videoMarginTop;
    }

    public int getVideoHeight() {
        // Unlike the margin, which is fixed at construction, the height is read from the
        // co-hosting scale on every call.
        return ICoreManagerBase.getCore(ILianmaiCore.class).getLianmaiScale(mActivity).height;
    }

    protected void setTopMargin(View view, int topMargin) {
        // The view's parent must be a FrameLayout; other layout params make this cast throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    public void showTips(String tips) {
        // A null activity skips the toast instead of throwing.
        if (mActivity != null) {
            Toast.makeText(mActivity, tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onInit() {
        onEventBind();
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onStateChanged(int lastState, int curState) {
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
    }

    @Override
    public void onClosePk() {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
