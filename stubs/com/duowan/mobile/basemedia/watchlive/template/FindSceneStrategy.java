// Stand-in for the host's live template: picks the scene (and template) of a room from its parameters.
package com.duowan.mobile.basemedia.watchlive.template;

import io.reactivex.Flowable;

public interface FindSceneStrategy {
    Flowable<IViewScene<IChannelBaseParam>> findScene(ViewingRoomContext context, IChannelBaseParam param);
}
