// Stand-in for the host's MVP library: a support Fragment with the presenter its @DelegateBind
// names, attached on create and destroyed with the fragment.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.android.sniper.annotation.mvp.DelegateBind;

public class MvpFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements MvpView {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            presenter = (P) getClass().getAnnotation(DelegateBind.class).presenter().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        presenter.attachView((V) this);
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
}
