// Stand-in for the host's auth event: a login failed with an error.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.CoreError;

public final class IAuthClient_onLoginFail_EventArgs {
    private final CoreError err;

    public IAuthClient_onLoginFail_EventArgs(CoreError err) {
        this.err = err;
    }

    public CoreError getErr() {
        return err;
    }
}
