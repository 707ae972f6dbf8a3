// Stand-in for the host's bus event: the profile that a requestDetailUserInfo asked for.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.user.UserInfo;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
    private final long userId;
    private final UserInfo info;

    public IUserClient_onRequestDetailUserInfo_EventArgs(long userId, UserInfo info) {
        this.userId = userId;
        this.info = info;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfo getInfo() {
        return info;
    }
}
