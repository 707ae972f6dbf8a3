// Stand-in for the host's scene-gift banner in the gift panel (the host's scene packets; none here).
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public class SceneBannerController {
    private ViewGroup container;

    public void init(Activity activity, ViewGroup container, FragmentManager fm) {
        this.container = container;
    }

    public void destory() {
        container = null;
    }
}
