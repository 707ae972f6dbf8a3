// Stand-in for the host's live template: base of the components shown as a popup (a support
// DialogFragment).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.support.v4.app.DialogFragment;

public abstract class BasePopupComponent extends DialogFragment implements IComponent {

    /** Binds the component's bus events when it is created, unbinds them when destroyed. */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }
}
