// Stand-in for the host's live template: the presenter of a template container (its lifecycle
// follows the template applied to the container).
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;

public class ContainerMvpPresenter<V extends AbstractComponentContainer> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
