// Stand-in for the host's necklace: one icon of the bottom bar. The necklace makes its view, then
// calls onViewCreated and binds its events; the owner's destroy unbinds them and destroys it.
package com.yy.mobile.liveapi.necklace;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class Bead implements EventCompat {
    protected final Lifecycle lifecycle;
    protected final NecklaceContext necklace;
    private View view;

    protected Bead(Lifecycle lifecycle, NecklaceContext necklace) {
        this.lifecycle = lifecycle;
        this.necklace = necklace;
    }

    /** The bead's own view, added to the bar. */
    protected abstract View createView(ViewGroup parent);

    public View getView() {
        return view;
    }

    final void attach() {
        ViewGroup parent = necklace.getContainer();
        view = createView(parent);
        parent.addView(view);
        onViewCreated(view);
        onEventBind();
        lifecycle.addObserver((GenericLifecycleObserver) (LifecycleOwner source, Lifecycle.Event event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) detach();
        });
    }

    final void detach() {
        if (view == null) return;
        onEventUnBind();
        onDestroy();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }

    public void onViewCreated(View view) {
    }

    public void onOrientationChange(boolean isLandscape) {
    }

    public void onDestroy() {
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }
}
