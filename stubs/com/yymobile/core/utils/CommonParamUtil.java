// Stand-in for the host's common request parameters (user and app identity).
package com.yymobile.core.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestParam;

public final class CommonParamUtil {
    private CommonParamUtil() {
    }

    public static RequestParam fillCommonParam() {
        RequestParam param = new RequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        param.put("os", "android");
        return param;
    }
}
