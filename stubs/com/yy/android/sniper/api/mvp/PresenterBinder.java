// Stand-in for the host's sniper framework: the generated `<View>$$PresenterBinder` that makes a view's presenter.
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    P bindPresenter(V view);

    void unbindPresenter();
}
