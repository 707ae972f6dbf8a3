// Stand-in for the host's live room: a room of the live-room screen and its lifecycle.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;

public interface IViewingRoom<P extends IChannelBaseParam> {
    Activity getActivity();

    AbstractComponentContainer getRoot();

    P getChannelBaseParam();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onAllUIComponentDone();

    void applySceneToRoot(IViewScene<? extends IChannelBaseParam> scene, String templateName);

    /** The room's swipe handling. */
    com.duowan.mobile.basemedia.swipe.SwipeViewDelegate getSwipeListener();

    com.yy.mobile.ui.utils.dialog.DialogLinkManager getDialogManager();

    void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
}
