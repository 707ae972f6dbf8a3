/*
 * Answers data.getThirdUid from JavaScript with LoginUtil's union open id. The value is delivered
 * both through the callback and as the return value. When the id is null, the string "0" is sent
 * in both places.
 */
package com.teldafen.mobile.meipai.js;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

public class MpUid {
    @JsMethod(module = "data", methodName = "getThirdUid")
    @SuppressLint("CheckResult")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("MPUID", "getMPUID: ");
        String thirdUid = LoginUtil.getUnionOpenId();
        if (thirdUid == null) {
            callback.invokeCallback("0");
            return "0";
        }
        callback.invokeCallback(thirdUid);
        return thirdUid;
    }
}
