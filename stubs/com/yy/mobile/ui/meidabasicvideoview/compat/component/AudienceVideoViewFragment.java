// Stand-in for the host's audience video component: a view that the video views go into, run by the
// controller the component makes for it, and the picture shown while the video loads.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.meidabasicvideoview.compat.video.IVideoViewController;

public abstract class AudienceVideoViewFragment extends Component<MvpPresenter<MvpView>, MvpView> {
    private Drawable loadingDrawable;
    private IVideoViewController controller;

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout videoParent = new FrameLayout(inflater.getContext());
        controller = createVideoViewController(videoParent);
        return videoParent;
    }

    public abstract IVideoViewController createVideoViewController(ViewGroup videoParent);

    public IVideoViewController getVideoViewController() {
        return controller;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onStop() {
        controller.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        controller.release();
        super.onDestroyView();
    }

    private String loadingSnapshot;
    private com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController loadingController;

    /** The view that the video views go into (null before the view is made). */
    public View getRootView() {
        return getView();
    }

    /** The channel's cover shown while the video loads (none known: null). */
    public String getLoadingSnapshot() {
        return loadingSnapshot;
    }

    /** A plugin's own loading overlay, in place of the host's. */
    public void setLoadingController(com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController controller) {
        loadingController = controller;
    }

    public com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController getLoadingController() {
        return loadingController;
    }

    /** The host's own video component, which the room holds when the template brings none (a video device's views: none here). */
    public static class Host extends AudienceVideoViewFragment {
        @Override
        public IVideoViewController createVideoViewController(ViewGroup videoParent) {
            return new IVideoViewController() {
                public String getType() {
                    return "host";
                }

                public void initVideoView() {
                }

                public void removeVideoView() {
                }

                public void startVideo() {
                }

                public void switchOrientation(int screenOrientation) {
                }

                public void setVideoEnable(boolean enable) {
                }

                public void onStop() {
                }

                public void onResume() {
                }

                public void release() {
                }
            };
        }
    }
}
