// Stand-in for the host's necklace beads: the scene packet icon. It updates its view when shown;
// a click opens the packet's web page; the tip text shows over the icon for its duration.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.gift.guid.GiftIconTips;
import com.yy.mobile.ui.profile.ui.SceneGiftContext;

import io.reactivex.disposables.CompositeDisposable;

public class SceneGiftBead extends IconBead {
    protected final SceneGiftContext sceneGiftContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected ImageView mSceneGiftIcon;
    /** The scene type whose packet info is to be shown next (0 = none). */
    protected int mUpdateViewOfSceneType;
    protected String mWebUrl;
    protected String mTipStr;
    protected long mTipShowDuration;
    protected SvgaDelayPlayRunnable mSvgaDelayPlayRunnable;
    private GiftIconTips tips;
    /** The web pages opened by clicks (the host shows them in its web dialog). */
    public final java.util.List<String> openedPages = new java.util.ArrayList<>();

    protected final Runnable mAutoWebDialogShowRunnable = this::callSceneGiftIconClick;
    protected final Runnable mTipsShowDelayRunnable = () -> {
        if (tips == null) return;
        tips.setTipsMsg(mTipStr);
        tips.setDuration(mTipShowDuration);
        tips.show();
    };

    public SceneGiftBead(SceneGiftContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(context, lifecycle, necklace);
        this.sceneGiftContext = context;
    }

    @Override
    protected View createView(ViewGroup parent) {
        View view = super.createView(parent);
        mSceneGiftIcon = icon;
        return view;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        tips = new GiftIconTips();
        tips.attach(sceneGiftContext.getActivity());
        tips.create(null, necklace.getContainer());
    }

    /** A packet of this scene type arrived: show it. */
    public void showScenePacket(int sceneType) {
        mUpdateViewOfSceneType = sceneType;
        updateViewAfterIfShow();
    }

    public void updateViewAfterIfShow() {
    }

    public void hideScenePacketTips() {
        if (tips != null) tips.hide();
    }

    public void callSceneGiftIconClick() {
        if (mWebUrl != null && !mWebUrl.isEmpty()) openedPages.add(mWebUrl);
    }

    public void reportSceneGiftPacketIconClick() {
    }

    /** The packet page opens by itself after the tip has shown. */
    public void autoShowWebDialog() {
        mHandler.removeCallbacks(mAutoWebDialogShowRunnable);
        mHandler.postDelayed(mAutoWebDialogShowRunnable, mTipShowDuration);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        mCompositeDisposable.clear();
        if (tips != null) tips.destroy();
    }

    /** Plays the icon's SVGA animation (the host's player; nothing to play here). */
    public static class SvgaDelayPlayRunnable implements Runnable {
        public final String svgaUrl;

        public SvgaDelayPlayRunnable(String svgaUrl) {
            this.svgaUrl = svgaUrl;
        }

        @Override
        public void run() {
        }
    }
}
