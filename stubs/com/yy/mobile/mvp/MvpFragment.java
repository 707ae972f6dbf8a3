// Stand-in for the host's MVP library: a support fragment with its presenter (the one its
// @DelegateBind names, else a plain presenter), made and attached on create.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.android.sniper.annotation.mvp.DelegateBind;

public class MvpFragment<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements MvpView {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    public P createPresenter() {
        DelegateBind bind = getClass().getAnnotation(DelegateBind.class);
        if (bind != null) {
            try {
                return (P) bind.presenter().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("presenter " + bind.presenter(), e);
            }
        }
        return (P) new MvpPresenter<V>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mPresenter.detachView();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    /** The fragment's view; throws when it has none (before onCreateView or after onDestroyView). */
    public final android.view.View requireView() {
        android.view.View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }
}
