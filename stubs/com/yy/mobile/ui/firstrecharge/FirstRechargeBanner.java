// Stand-in for the host's first-recharge banner: a controller that shows the banner in the given
// container of the gift panel (the host's activity config decides; none here, so it stays empty).
package com.yy.mobile.ui.firstrecharge;

import android.app.Activity;
import android.view.ViewGroup;

public class FirstRechargeBanner {
    protected ViewGroup container;
    protected int from;

    public void init(Activity activity, ViewGroup container, int from) {
        this.container = container;
        this.from = from;
    }

    public void onDestroy() {
        container = null;
    }
}
