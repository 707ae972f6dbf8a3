// Stand-in for the host's live template: a plugin's container presenter over the container's own
// presenter (same view, lifecycle handed on to the parent).
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

public class DLContainerMvpPresenter<V extends AbstractComponentContainer> extends ContainerMvpPresenter<V> {
    private final ContainerMvpPresenter<V> parent;

    public DLContainerMvpPresenter(ContainerMvpPresenter<V> parent) {
        this.parent = parent;
    }

    @Override
    public V getView() {
        return parent != null ? parent.getView() : super.getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (parent != null) {
            parent.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (parent != null) {
            parent.onDestroy();
        }
    }
}
