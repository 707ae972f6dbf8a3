// Stand-in for the host's live modules: what a module gets on init, the screen, the template
// component's fragment manager and the view the modules put their views in.
package com.yy.live.basic.module.management;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public class ELModuleContext {
    private final Activity context;
    private final FragmentManager childFragmentManager;
    private final ViewGroup rootView;

    public ELModuleContext(Activity context, FragmentManager childFragmentManager, ViewGroup rootView) {
        this.context = context;
        this.childFragmentManager = childFragmentManager;
        this.rootView = rootView;
    }

    public Activity getContext() {
        return context;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public ViewGroup getRootView() {
        return rootView;
    }
}
