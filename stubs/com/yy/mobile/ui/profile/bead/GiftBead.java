// Stand-in for the host's necklace beads: the gift icon. A click shows the gift panel (showGift);
// PK start and first-charge packet pushes reach onPKStart/onMiPacketInfo while it is bound.
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.firstrecharge.core.MiPacketInfo;
import com.yy.mobile.ui.profile.ui.GiftContext;
import com.yy.mobile.util.ActivityUtilKt;

import io.reactivex.disposables.CompositeDisposable;

public class GiftBead extends IconBead {
    protected final GiftContext giftContext;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected TextView supportIcon;
    protected MiPacketInfo miPacketInfo;
    protected PopupWindow mPkFirstChargeGiftTip;
    protected String mPkPacketWebUrl;
    protected IGiftServiceApi.GiftIconState giftIconState = IGiftServiceApi.GiftIconState.gift;
    protected boolean firstCharge;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected final Runnable delayShowResultPkWebView = () -> { };
    protected final Runnable pkFirstChargeGuidShow = () -> { };

    public GiftBead(GiftContext giftContext, Lifecycle lifecycle, NecklaceContext necklace) {
        super(giftContext, lifecycle, necklace);
        this.giftContext = giftContext;
    }

    @Override
    protected View createView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        ImageView image = (ImageView) super.createView(frame);
        frame.addView(image);
        supportIcon = new TextView(parent.getContext());
        supportIcon.setVisibility(View.GONE);
        frame.addView(supportIcon);
        frame.setLayoutParams(image.getLayoutParams());
        image.setLayoutParams(new FrameLayout.LayoutParams(image.getLayoutParams().width, image.getLayoutParams().height));
        return frame;
    }

    @Override
    protected int iconResId() {
        return giftIconResId();
    }

    public int giftIconResId() {
        return android.R.drawable.star_on;
    }

    @Override
    protected void onIconClick() {
        showGift(false, 0);
    }

    /**
     * showGift has an empty body in this stub, so an icon click reaches it but no gift panel
     * appears, unlike the host's gift bead, which shows the gift panel here.
     */
    public void showGift(boolean loadBagFirst, int giftId) {
    }

    public void supportIconState() {
    }

    public boolean isLandscape() {
        return giftContext.getActivity() != null && ActivityUtilKt.isLandScape(giftContext.getActivity());
    }

    public void setGiftIconState(IGiftServiceApi.GiftIconState state) {
        giftIconState = state;
    }

    public void onChangeGiftIconState(IGiftServiceApi.GiftIconState state) {
        setGiftIconState(state);
    }

    public void setFirstCharge(boolean firstCharge) {
        this.firstCharge = firstCharge;
    }

    public void removePkFirstCharge() {
        firstCharge = false;
    }

    /**
     * onPKStart and onMiPacketInfo have empty bodies in this stub, so the PK start and packet
     * pushes subscribed in onEventBind arrive here and change nothing.
     */
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
    }

    public void onMiPacketInfo(MiPacketInfo info) {
    }

    @Override
    public void onEventBind() {
        disposables.add(RxBus.getDefault().register(IPKClient_onPKStart_EventArgs.class).subscribe(this::onPKStart));
        disposables.add(RxBus.getDefault().register(MiPacketInfo.class).subscribe(this::onMiPacketInfo));
    }

    @Override
    public void onEventUnBind() {
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
