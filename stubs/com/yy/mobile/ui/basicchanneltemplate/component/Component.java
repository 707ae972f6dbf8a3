// Stand-in for the host's live template: base of the components (a support Fragment with an MVP
// presenter, made by createPresenter: the one its @DelegateBind names, else a plain presenter;
// its @Autowired fields are injected from its arguments on create).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements IComponent, MvpView {
    protected P presenter;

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
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        presenter = createPresenter();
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

    /** The room's component container that holds this component (null outside a room). */
    public AbstractComponentContainer getRoot() {
        return getParentFragment() instanceof AbstractComponentContainer ? (AbstractComponentContainer) getParentFragment() : null;
    }
}
