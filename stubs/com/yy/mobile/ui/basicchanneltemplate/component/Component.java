// Stand-in for the host's live template: base of the components (a support Fragment with an MVP
// presenter, made by createPresenter; the default is a plain presenter).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements IComponent, MvpView {
    protected P presenter;

    @SuppressWarnings("unchecked")
    public P createPresenter() {
        try {
            return (P) ((com.yy.android.sniper.api.mvp.PresenterBinder<P, Component<P, V>>) Class.forName(
                    getClass().getName() + "$$PresenterBinder").newInstance()).bindPresenter(this);
        } catch (ReflectiveOperationException e) {
            return (P) new MvpPresenter<V>();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView((V) this);
        mPresenter = presenter;
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /** The room's back key reaches the components first; true when one handled it. */
    public boolean onBackPressed() {
        return false;
    }

    /** The same presenter, under the name the components use. */
    protected P mPresenter;

    public boolean isPaused() {
        return !isResumed();
    }
}
