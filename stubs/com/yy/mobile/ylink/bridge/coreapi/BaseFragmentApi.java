// Stand-in for the host's base fragment core API: its login dialog (the host sign-in is not
// rebuilt: a toast asks to log in).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.bizmodel.login.LoginUtil;

public class BaseFragmentApi {
    public void showLoginDialog(Activity activity) {
        LoginUtil.showLoginDialog(activity);
    }
}
