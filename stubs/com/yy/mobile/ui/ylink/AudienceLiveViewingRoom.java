// Stand-in for the host's audience room, the bottom of the room stack: on create it finds the scene
// through the audience scene strategy and applies the template that the parameters name; then the
// top room is told that all components are made. On the anchor's live screen the named template is applied at once.
package com.yy.mobile.ui.ylink;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class AudienceLiveViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private static final String TAG = "AudienceLiveViewingRoom";
    private final Activity activity;
    private final AbstractComponentContainer root;
    private final IChannelBaseParam param;
    private IViewingRoom<IChannelBaseParam> topRoom = this;
    private Disposable sceneTask;

    public AudienceLiveViewingRoom(Activity activity, AbstractComponentContainer root, IChannelBaseParam param) {
        this.activity = activity;
        this.root = root;
        this.param = param;
    }

    public void setTopRoom(IViewingRoom<IChannelBaseParam> topRoom) {
        this.topRoom = topRoom;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public AbstractComponentContainer getRoot() {
        return root;
    }

    @Override
    public IChannelBaseParam getChannelBaseParam() {
        return param;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (activity.getIntent().getBooleanExtra(com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity.EXTRA_ANCHOR, false)) {
            // the anchor's live screen has no audience scene: its template is the one the parameters name
            applySceneToRoot(com.duowan.mobile.basemedia.watchlive.template.Scene.ENTERTAINMENT, param.getFunction());
            return;
        }
        sceneTask = new ExpandAudienceFindSceneStrategy().findScene(new ViewingRoomContext(activity), param)
                .subscribe(new Consumer<IViewScene<IChannelBaseParam>>() {
                    @Override
                    public void accept(IViewScene<IChannelBaseParam> scene) {
                        applySceneToRoot(scene, param.getFunction());
                    }
                });
    }

    @Override
    public void applySceneToRoot(IViewScene<? extends IChannelBaseParam> scene, String templateName) {
        MLog.info(TAG, "applySceneToRoot %s %s", scene, templateName);
        if (root.applyTemplate(templateName)) {
            topRoom.onAllUIComponentDone();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (sceneTask != null) {
            sceneTask.dispose();
        }
    }

    @Override
    public void onAllUIComponentDone() {
    }

    private final com.yymobile.core.slipchannel.SlipChannel mSlipChannel = new com.yymobile.core.slipchannel.SlipChannel();
    private boolean swipeTipsShown;

    /** The room's recommended channels to swipe to. */
    public com.yymobile.core.slipchannel.SlipChannel getmSlipChannel() {
        return mSlipChannel;
    }

    public void dismissSwipeTips() {
        swipeTipsShown = false;
    }
}
