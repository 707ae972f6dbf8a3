// Stand-in for the host's MVP library: a dialog fragment with an MVP presenter (a plain one).
package com.yy.mobile.mvp;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MvpDialogFragment<P extends MvpPresenter, V extends MvpView> extends DialogFragment implements MvpView {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) new MvpPresenter<V>();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
