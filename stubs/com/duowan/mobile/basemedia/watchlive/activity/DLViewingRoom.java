// Stand-in for the host's live room: a plugin's room that wraps (delegates to) the room below it.
// A room that is EventCompat has its bus handlers bound on create and unbound on destroy.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.yy.android.sniper.api.event.EventCompat;

public class DLViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private IViewingRoom<IChannelBaseParam> parent;

    public DLViewingRoom(IViewingRoom<IChannelBaseParam> parent) {
        setParent(parent);
    }

    protected void setParent(IViewingRoom<IChannelBaseParam> parent) {
        this.parent = parent;
    }

    public IViewingRoom<IChannelBaseParam> getParent() {
        return parent;
    }

    @Override
    public Activity getActivity() {
        return parent.getActivity();
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return parent.getRoot();
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return parent.getChannelBaseParam();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventBind();
        }
        parent.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        parent.onResume();
    }

    @Override
    public void onPause() {
        parent.onPause();
    }

    @Override
    public void onDestroy() {
        parent.onDestroy();
        if (this instanceof EventCompat) {
            ((EventCompat) this).onEventUnBind();
        }
    }

    @Override
    public void onAllUIComponentDone() {
    }

    @Override
    public void applySceneToRoot(IViewScene<? extends IChannelBaseParam> scene, String templateName) {
        parent.applySceneToRoot(scene, templateName);
    }

    @Override
    public com.duowan.mobile.basemedia.swipe.SwipeViewDelegate getSwipeListener() {
        return parent.getSwipeListener();
    }

    @Override
    public com.yy.mobile.ui.utils.dialog.DialogLinkManager getDialogManager() {
        return parent.getDialogManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        parent.onActivityResult(requestCode, resultCode, data);
    }
}
