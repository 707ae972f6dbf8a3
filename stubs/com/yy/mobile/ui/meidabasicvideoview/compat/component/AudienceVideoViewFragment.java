// Stand-in for the host's audience video component: the picture shown while the video loads.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.graphics.drawable.Drawable;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class AudienceVideoViewFragment extends Component<MvpPresenter<MvpView>, MvpView> {
    private Drawable loadingDrawable;

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }
}
