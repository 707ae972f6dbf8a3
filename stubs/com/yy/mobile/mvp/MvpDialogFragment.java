// Stand-in for the host's MVP library: a dialog fragment with an MVP presenter (the one its
// @DelegateBind names, else a plain one), made, attached and created on create.
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MvpDialogFragment<P extends MvpPresenter, V extends MvpView> extends DialogFragment implements MvpView {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        mPresenter = presenter;
        presenter.attachView((V) this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY);
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /** Ends a request when the dialog reaches the lifecycle event. */
    public <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent event) {
        return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /** The same presenter, under the name the dialogs use. */
    protected P mPresenter;

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    public P createPresenter() {
        com.yy.android.sniper.annotation.mvp.DelegateBind bind = getClass().getAnnotation(com.yy.android.sniper.annotation.mvp.DelegateBind.class);
        if (bind == null) {
            return (P) new MvpPresenter<V>();
        }
        try {
            return (P) bind.presenter().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("presenter " + bind.presenter(), e);
        }
    }
}
