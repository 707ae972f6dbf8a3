/*
 * Answers ui.isVerifiedAccount for JavaScript with "1" or "0", asking the YY2MPVerifiedAction API
 * through ApiBridge. If that API is null, the short-circuit yields "0" and isVerifiedAccount is
 * never called.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

public class VerifiedAccount {
    @JsMethod(module = "ui", methodName = "isVerifiedAccount")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
       YY2MPVerifiedAction api = (YY2MPVerifiedAction) ApiBridge.INSTANCE.getApi(YY2MPVerifiedAction.class);
       boolean ret = api != null && api.isVerifiedAccount();
        MLog.info("VerifiedAccount", "" + (ret ? 1 : 0));
        jsCallback.invokeCallback("" + (ret ? 1 : 0));
    }

}
