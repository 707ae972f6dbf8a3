// Stand-in for the host's interactive bar component: shows the partner's layout, adds the necklace
// (bottom icon bar) to it and lets the partner register its beads; the icon delegates hand each
// bead the component's activity, views and fragment manager.
package com.yy.mobile.ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yy.mobile.liveapi.necklace.Necklace;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.profile.ui.DanmuContext;
import com.yy.mobile.ui.profile.ui.GiftContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;
import com.yy.mobile.ui.profile.ui.MenuContext;
import com.yy.mobile.ui.profile.ui.RotationContext;
import com.yy.mobile.ui.profile.ui.SceneGiftContext;
import com.yy.mobile.ui.profile.ui.ShenYouContext;

public abstract class InteractiveExpandComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    protected LinearLayout necklaceView;

    protected abstract int getRootViewResId();

    protected abstract void registerNecklace();

    public LinearLayout getNecklaceView() {
        return necklaceView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(getRootViewResId(), container, false);
        necklaceView = new LinearLayout(inflater.getContext());
        necklaceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        root.addView(necklaceView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Necklace.attach(getActivity(), necklaceView, getLifecycle());
        registerNecklace();
    }

    /** What every bead sees of this component. */
    public static class BaseIconDelegate implements InteractiveExpandContext {
        protected final InteractiveExpandComponent owner;

        public BaseIconDelegate(InteractiveExpandComponent owner) {
            this.owner = owner;
        }

        @Override
        public Activity getActivity() {
            return owner.getActivity();
        }

        @Override
        public View getParentView() {
            return owner.getView();
        }

        @Override
        public FragmentManager getChildFragmentManager() {
            return owner.isAdded() ? owner.getChildFragmentManager() : null;
        }

        @Override
        public boolean checkActivityValid() {
            Activity activity = owner.getActivity();
            return activity != null && !activity.isFinishing();
        }

        @Override
        public void toast(String msg) {
            if (msg != null && owner.getContext() != null) Toast.makeText(owner.getContext(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void hideWebDialog() {
        }
    }

    public static class GiftIcon extends BaseIconDelegate implements GiftContext {
        public GiftIcon(InteractiveExpandComponent owner) { super(owner); }
    }

    public static class SceneGiftIcon extends BaseIconDelegate implements SceneGiftContext {
        public SceneGiftIcon(InteractiveExpandComponent owner) { super(owner); }
    }

    public static class DanmuIcon extends BaseIconDelegate implements DanmuContext {
        public DanmuIcon(InteractiveExpandComponent owner) { super(owner); }
    }

    public static class ShenYouIcon extends BaseIconDelegate implements ShenYouContext {
        public ShenYouIcon(InteractiveExpandComponent owner) { super(owner); }
    }

    public static class MenuIcon extends BaseIconDelegate implements MenuContext {
        public MenuIcon(InteractiveExpandComponent owner) { super(owner); }
    }

    public static class RotationIcon extends BaseIconDelegate implements RotationContext {
        public RotationIcon(InteractiveExpandComponent owner) { super(owner); }
    }
}
