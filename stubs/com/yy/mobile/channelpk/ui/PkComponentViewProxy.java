// Stand-in for the host's channel PK plugin: the view side of the PK component. Created with the
// room's container (onCreate), it shows while a PK runs: showing puts the flavor's PK bar into the
// container and mounts its modules; the presenter passes on the PK phases; hiding empties the
// container. Chat input hides the bar until the emotion panel is dismissed.
package com.yy.mobile.channelpk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.presenter.PkComponentPresenter;
import com.yy.mobile.channelpk.ui.pkproxy.BasePKModuleManager;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.util.SafeDispatchHandler;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public abstract class PkComponentViewProxy {
    protected final WeakReference<Context> mContext;
    protected final LayoutInflater inflater;
    protected final SafeDispatchHandler handler;
    protected final PkComponentPresenter presenter;
    protected ViewGroup pkRootView;
    protected View pkComponentView;
    protected RelativeLayout pkBar;
    protected BasePKModuleManager moduleManager;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PkComponentViewProxy(FragmentActivity context, SafeDispatchHandler handler, PkComponentPresenter presenter) {
        this.mContext = new WeakReference<Context>(context);
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.presenter = presenter;
        presenter.attachView(this);
    }

    protected abstract BasePKModuleManager generatePkModuleManager();

    protected abstract View generatePKComponentView();

    protected void onPkBarOrientationChanged() {
    }

    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs busEventArgs) {
    }

    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs) {
    }

    /** The room's container for the bar; the presenter follows the PK core from now on. */
    public void onCreate(ViewGroup container) {
        pkRootView = container;
        presenter.onCreate();
    }

    public void onDestroy() {
        presenter.onDestroy();
        hidePkComponent();
    }

    /** Shows the bar in the room's container, unless it is shown. */
    public void showPkComponent() {
        if (pkComponentView == null) {
            showPkComponent(pkRootView);
        }
    }

    public void showPkComponent(ViewGroup container) {
        Context context = mContext.get();
        pkRootView = container;
        pkComponentView = generatePKComponentView();
        moduleManager = generatePkModuleManager();
        moduleManager.onCreate(context, pkComponentView);
        onPkBarOrientationChanged();
        moduleManager.onOrientationChanged(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        disposables.add(RxBus.getDefault().register(IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class, true)
                .subscribe(new Consumer<IChatEmotionClient_onShowChatInputBroadcast_EventArgs>() {
                    @Override
                    public void accept(IChatEmotionClient_onShowChatInputBroadcast_EventArgs e) {
                        onShowChatInputBroadcast(e);
                    }
                }));
        disposables.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true)
                .subscribe(new Consumer<IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs>() {
                    @Override
                    public void accept(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs e) {
                        onChatEmotionComponentDismiss(e);
                    }
                }));
    }

    public void hidePkComponent() {
        disposables.clear();
        if (moduleManager != null) moduleManager.onDestroy();
        if (pkRootView != null) pkRootView.removeAllViews();
        pkComponentView = null;
        moduleManager = null;
    }

    public BasePKModuleManager getModuleManager() {
        return moduleManager;
    }

    public View getPkComponentView() {
        return pkComponentView;
    }
}
