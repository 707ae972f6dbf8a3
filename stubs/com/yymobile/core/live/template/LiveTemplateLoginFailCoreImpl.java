// Stand-in for the host's default login-failure handling in the live room: a toast with the code.
package com.yymobile.core.live.template;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.ui.utils.SingleToastUtil;

public class LiveTemplateLoginFailCoreImpl implements LiveTemplateLoginFailCore {
    @Override
    public void onLoginFailInLiveRoom(IViewingRoom<IChannelBaseParam> liveRoom, IAuthClient_onLoginFail_EventArgs event) {
        SingleToastUtil.showToast("登录失败(" + event.getErr().code + ")");
    }
}
