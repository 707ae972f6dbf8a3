// Stand-in for the host's interactive bar: what a bead may use of the component that holds it.
package com.yy.mobile.ui.profile.ui;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

public interface InteractiveExpandContext {
    Activity getActivity();

    View getParentView();

    FragmentManager getChildFragmentManager();

    boolean checkActivityValid();

    void toast(String msg);

    void hideWebDialog();
}
