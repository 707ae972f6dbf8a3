// Stand-in for the host's audience scene strategy: a plugin's delegate registered through Darts
// decides; without one the room shows the entertainment scene with its parameters unchanged.
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.ViewingRoomContext;
import com.yy.android.sniper.api.darts.DartsApi;

import io.reactivex.Flowable;

public class ExpandAudienceFindSceneStrategy implements FindSceneStrategy {
    public interface FindSceneStrategyDelegate extends FindSceneStrategy {
    }

    @Override
    public Flowable<IViewScene<IChannelBaseParam>> findScene(ViewingRoomContext context, IChannelBaseParam param) {
        FindSceneStrategyDelegate delegate = DartsApi.getDartsNullable(FindSceneStrategyDelegate.class);
        if (delegate != null) {
            return delegate.findScene(context, param);
        }
        return Flowable.<IViewScene<IChannelBaseParam>>just(Scene.ENTERTAINMENT);
    }
}
