// Stand-in for the host's profile event: a requested profile arrived.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.profile.EntUserInfo;

public final class IProfileClient_onRequestProfile_EventArgs {
    private final EntUserInfo info;

    public IProfileClient_onRequestProfile_EventArgs(EntUserInfo info) {
        this.info = info;
    }

    public EntUserInfo getInfo() {
        return info;
    }
}
