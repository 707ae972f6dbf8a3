// Stand-in for the host's live template: base of the components shown as a popup (a support
// DialogFragment); binds the popup's bus events while it is created.
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class BasePopupComponent extends DialogFragment implements IComponent, EventCompat {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    protected android.content.Context mContext;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mContext = context;
    }

    protected final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** The popup's view; throws when it has none. */
    public final android.view.View requireView() {
        android.view.View view = getView();
        if (view == null) throw new IllegalStateException("no view");
        return view;
    }

    /** The popup's content view. */
    public android.view.View getContent() {
        return requireView();
    }
}
