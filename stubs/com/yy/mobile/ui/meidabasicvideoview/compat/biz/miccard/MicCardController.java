// Stand-in for the host's video view: the controller of the mic cards over the video root.
package com.yy.mobile.ui.meidabasicvideoview.compat.biz.miccard;

import android.view.View;

public class MicCardController {
    protected final View mRootView;

    public MicCardController(View root) {
        mRootView = root;
    }
}
