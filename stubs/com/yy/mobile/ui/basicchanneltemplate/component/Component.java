// Stand-in for the host's live template: base of the components (a support Fragment with an MVP
// presenter, made by createPresenter: the one its @DelegateBind names, else the one its generated
// $$PresenterBinder binds, else a plain presenter; its @Autowired fields are injected from its
// arguments on create).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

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
        ARouter.getInstance().inject(this);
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

    public P getPresenter() {
        return presenter;
    }

    /** The room's component container that holds this component (null outside a room). */
    public AbstractComponentContainer getRoot() {
        return getParentFragment() instanceof AbstractComponentContainer ? (AbstractComponentContainer) getParentFragment() : null;
    }

    /** The component's view; throws when it has none (before onCreateView or after onDestroyView). */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Component " + this + " has no view");
        }
        return view;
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

    private final io.reactivex.subjects.BehaviorSubject<com.trello.rxlifecycle2.android.FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    /** Ends a request when the component reaches the lifecycle event. */
    public <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent event) {
        return com.trello.rxlifecycle2.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
