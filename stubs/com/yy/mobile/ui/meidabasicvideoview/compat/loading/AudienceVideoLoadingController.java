// Stand-in for the host's video view: the loading overlay over the audience video (a loading
// picture and the code-rate text in a layer over the video root); hideLoading hides it.
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;

import io.reactivex.disposables.Disposable;

public class AudienceVideoLoadingController {
    protected final View mRootView;
    protected final String mSnapshot;
    protected final View mLoadingRootView;
    protected final TextView mTvCodeRateChanging;
    protected final ImageView mIvYYLoading;
    protected Disposable mNoLiveLoadingDisposable;
    protected boolean mIsYYLoadingStart;
    protected final Runnable hideLoading = new Runnable() {
        @Override
        public void run() {
            mLoadingRootView.setVisibility(View.GONE);
            mIsYYLoadingStart = false;
        }
    };

    public AudienceVideoLoadingController(View root, String snapshot) {
        mRootView = root;
        mSnapshot = snapshot;
        RelativeLayout loading = new RelativeLayout(root.getContext());
        loading.setVisibility(View.GONE);
        mIvYYLoading = new ImageView(root.getContext());
        loading.addView(mIvYYLoading, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvCodeRateChanging = new TextView(root.getContext());
        loading.addView(mTvCodeRateChanging);
        ((ViewGroup) root).addView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingRootView = loading;
        initLoadingImageView();
    }

    public View getLoadingRootView() {
        return mLoadingRootView;
    }

    protected void initLoadingImageView() {
    }

    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        if (videoPlayStatus == VideoPlayStatus.PLAYING) {
            hideLoading.run();
        } else if (videoPlayStatus != null) {
            showLoading();
        }
    }

    public void onFirstFrameSee(FirstFrameRenderNotifyEvent event) {
        hideLoading.run();
    }

    public void showLoading() {
        if (!mIsYYLoadingStart) {
            mIsYYLoadingStart = true;
            mLoadingRootView.setVisibility(View.VISIBLE);
        }
    }

    /** The room is leaving its channel: the stop that follows shows no loading. */
    protected boolean isLeaving;

    /** A stream stopped: the loading shows until it plays again. */
    public void onVideoPlayStop(VideoPlayInfo videoPlayInfo) {
        showLoading();
    }

    /** The video view is gone: a pending hide is dropped. */
    public void release() {
        mLoadingRootView.removeCallbacks(hideLoading);
    }
}
