// Stand-in for the host's auth event: a login failed with an error.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public final class IAuthClient_onLoginFail_EventArgs {
    private final CoreError err;

    private final com.yy.mobile.bizmodel.login.ThirdType thirdType;

    public IAuthClient_onLoginFail_EventArgs(CoreError err) {
        this(err, com.yy.mobile.bizmodel.login.ThirdType.None);
    }

    public IAuthClient_onLoginFail_EventArgs(CoreError err, com.yy.mobile.bizmodel.login.ThirdType thirdType) {
        this.err = err;
        this.thirdType = thirdType;
    }

    public com.yy.mobile.bizmodel.login.ThirdType getThirdType() {
        return thirdType;
    }

    public CoreError getErr() {
        return err;
    }
}
