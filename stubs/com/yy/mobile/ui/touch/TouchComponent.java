// Stand-in for the host's touch component: the room's swipe layer. Its view is the mask shown while
// a vertical swipe changes room (channel_mask_background holds the cover); a left/right swipe
// moves the room content (clear screen). The room's swipe listener hears every swipe.
package com.yy.mobile.ui.touch;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.swipe.SwipeDirection;
import com.duowan.mobile.basemedia.swipe.SwipeView;
import com.duowan.mobile.basemedia.swipe.SwipeViewDelegate;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class TouchComponent extends Component<MvpPresenter<MvpView>, MvpView> implements SwipeViewDelegate {
    protected SwipeView swipeView = new SwipeView(this);
    protected SwipeViewDelegate mSwipeListener;
    protected View content;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout mask = new FrameLayout(inflater.getContext());
        ImageView background = new ImageView(inflater.getContext());
        background.setId(R.id.channel_mask_background);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mask.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setVisibility(View.INVISIBLE);
        return mask;
    }

    @Override
    public void onViewCreated(@Nullable View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = getRoot() != null ? getRoot().getView() : null;
    }

    public Handler getHandler() {
        return handler;
    }

    public SwipeView getSwipeView() {
        return swipeView;
    }

    public void setSwipeListener(SwipeViewDelegate listener) {
        mSwipeListener = listener;
    }

    public View getSlideChannelMask() {
        View mask = getView();
        if (mask != null) {
            mask.setVisibility(View.VISIBLE);
        }
        return mask;
    }

    @Override
    public View getDragView(SwipeDirection direction) {
        if (direction == SwipeDirection.TOP || direction == SwipeDirection.BOTTOM) {
            return getSlideChannelMask();
        }
        return content;
    }

    @Override
    public void onFling(SwipeDirection fromDirection, SwipeDirection toDirection) {
        if (mSwipeListener != null) {
            mSwipeListener.onFling(fromDirection, toDirection);
        }
    }

    @Override
    public void onScroll(SwipeDirection fromPosition, SwipeDirection toPosition, int x, int y, float percent, boolean isVerticalScroll) {
        if (mSwipeListener != null) {
            mSwipeListener.onScroll(fromPosition, toPosition, x, y, percent, isVerticalScroll);
        }
    }

    @Override
    public void onScrollFinish(SwipeDirection fromDirection, SwipeDirection toDirection) {
        if (mSwipeListener != null) {
            mSwipeListener.onScrollFinish(fromDirection, toDirection);
        }
    }

    protected void smoothScrollTo(SwipeDirection from, SwipeDirection to) {
        swipeView.flingToDirection(from, to, 300, true);
    }

    protected boolean checkActivityValid() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
