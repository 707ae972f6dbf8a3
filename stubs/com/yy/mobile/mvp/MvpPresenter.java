// Stand-in for the host's MVP library: a presenter attached to its view.
package com.yy.mobile.mvp;

public class MvpPresenter<V extends MvpView> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
