// Stand-in for the host's activity api: the login dialog (the host's sign-in; shows a toast here).
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

import com.yy.mobile.ui.utils.SingleToastUtil;

public class BaseActivityApi {
    public void showLoginDialog(Activity activity) {
        SingleToastUtil.showToast("请先登录");
    }
}
