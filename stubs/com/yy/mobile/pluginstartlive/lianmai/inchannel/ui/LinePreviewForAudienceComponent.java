// Stand-in for the host's co-host preview component: the audience's own camera picture (a plain view
// here, no camera) with the slot `line_second_video_info` for the second video's info bar.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

public class LinePreviewForAudienceComponent extends Component<LinePreviewForAudiencePresenter, LinePreviewForAudienceComponent> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(new View(inflater.getContext()));
        FrameLayout info = new FrameLayout(inflater.getContext());
        info.setId(R.id.line_second_video_info);
        root.addView(info);
        return root;
    }
}
