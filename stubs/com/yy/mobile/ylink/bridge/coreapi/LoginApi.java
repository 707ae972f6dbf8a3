// Stand-in for the host's login core API: the host sign-in state (LoginUtil).
package com.yy.mobile.ylink.bridge.coreapi;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class LoginApi {
    public boolean isLogined() {
        return LoginUtil.isLogined();
    }
}
