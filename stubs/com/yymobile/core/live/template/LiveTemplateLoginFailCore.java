// Stand-in for the host's live-template core that handles a login failure inside the live room.
package com.yymobile.core.live.template;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;

public interface LiveTemplateLoginFailCore {
    void onLoginFailInLiveRoom(IViewingRoom<IChannelBaseParam> liveRoom, IAuthClient_onLoginFail_EventArgs event);
}
