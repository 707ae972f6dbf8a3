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

/**
 * On the anchor's screen onCreate applies the parameters' template at once; otherwise the audience
 * scene strategy's result applies it. A successful applyTemplate tells the top room that
 * components are done; that room is this one unless setTopRoom replaced it. onDestroy disposes the
 * pending scene lookup. The slip channel is built once, on first use, from the current channel,
 * through the delegate only if it was set before then. A finished swipe to TOP joins the next
 * channel and a swipe to BOTTOM the previous one; any other direction, or a null neighbour, does
 * nothing.
 */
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

    private com.yymobile.core.slipchannel.SlipChannel mSlipChannel;
    private boolean swipeTipsShown;

    /** The room's recommended channels to swipe to (made by the plugin's delegate, if one is set). */
    public com.yymobile.core.slipchannel.SlipChannel getmSlipChannel() {
        if (mSlipChannel == null) {
            com.yymobile.core.channel.ChannelInfo current = com.yymobile.core.ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
            com.yymobile.core.channel.slipchannel.SlipChannelInfo info = current == null ? null
                    : new com.yymobile.core.channel.slipchannel.SlipChannelInfo(current.topSid, current.subSid, "", current.channelName);
            mSlipChannel = slipChannelDelegate == null ? new com.yymobile.core.slipchannel.SlipChannel(info, null)
                    : slipChannelDelegate.getSlipChannel(info, null);
        }
        return mSlipChannel;
    }

    public void dismissSwipeTips() {
        swipeTipsShown = false;
    }

    /** Makes the room's slip channel, for a plugin with a list of its own. */
    public interface SlipChannelDelegate {
        com.yymobile.core.slipchannel.SlipChannel getSlipChannel(com.yymobile.core.channel.slipchannel.SlipChannelInfo slipChannelInfo,
                                                                 com.yymobile.core.channel.slipchannel.SlipParam slipParam);
    }

    private SlipChannelDelegate slipChannelDelegate;

    public void setSlipChannelDelegate(SlipChannelDelegate delegate) {
        slipChannelDelegate = delegate;
    }

    /** The host's swipe handling: a finished swipe up or down joins the next or the previous channel of the list. */
    private final com.duowan.mobile.basemedia.swipe.SwipeViewDelegate swipeListener = new com.duowan.mobile.basemedia.swipe.SwipeViewDelegate() {
        @Override
        public android.view.View getDragView(com.duowan.mobile.basemedia.swipe.SwipeDirection direction) {
            return root.getView();
        }

        @Override
        public void onFling(com.duowan.mobile.basemedia.swipe.SwipeDirection fromDirection, com.duowan.mobile.basemedia.swipe.SwipeDirection toDirection) {
        }

        @Override
        public void onScroll(com.duowan.mobile.basemedia.swipe.SwipeDirection fromPosition, com.duowan.mobile.basemedia.swipe.SwipeDirection toPosition,
                             int x, int y, float percent, boolean isVerticalScroll) {
        }

        @Override
        public void onScrollFinish(com.duowan.mobile.basemedia.swipe.SwipeDirection fromDirection, com.duowan.mobile.basemedia.swipe.SwipeDirection toDirection) {
            com.yymobile.core.slipchannel.SlipChannel.InfoShareStack stack = getmSlipChannel().infoShareStack;
            com.yymobile.core.channel.slipchannel.SlipChannelInfo target = toDirection == com.duowan.mobile.basemedia.swipe.SwipeDirection.TOP ? stack.getNext()
                    : toDirection == com.duowan.mobile.basemedia.swipe.SwipeDirection.BOTTOM ? stack.getPrev() : null;
            if (target != null) {
                stack.moveTo(target);
                com.yymobile.core.ICoreManagerBase.getChannelLinkCore().joinChannel(new com.yymobile.core.channel.ChannelInfo(target.sid, target.ssid, target.name));
            }
        }
    };

    @Override
    public com.duowan.mobile.basemedia.swipe.SwipeViewDelegate getSwipeListener() {
        return swipeListener;
    }

    private com.yy.mobile.ui.utils.dialog.DialogLinkManager dialogManager;

    @Override
    public com.yy.mobile.ui.utils.dialog.DialogLinkManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new com.yy.mobile.ui.utils.dialog.DialogLinkManager(activity);
        }
        return dialogManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
}
