/*
 * Exposes a JavaScript method, module "data" named getThirdToken, that asks
 * LoginUtil.getUnionToken for an OAuth token and passes its access token string to the page's
 * callback. Failures are logged and answered with "0", so the page also gets a reply when the
 * request fails.
 */
package com.teldafen.mobile.meipai.js;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.accesstoken.OauthToken;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class MpToken {
    /**
     * 美拍的 access token 只能异步取到，所以只通过回调返回；取不到时回调 "0"，与 getThirdUid 一致
     */
    @JsMethod(module = "data", methodName = "getThirdToken")
    @SuppressLint("CheckResult")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MLog.info("MPTOKEN", "getMPToken: ");
        // The subscription is not kept or disposed, which is why CheckResult is suppressed; the
        // callback fires whenever the token stream emits.
        LoginUtil.getUnionToken().subscribe(new Consumer<OauthToken>() {
            @Override
            public void accept(OauthToken token) {
                callback.invokeCallback(token.getAccessToken());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.error("MPTOKEN", "getMPToken failed: " + throwable);
                callback.invokeCallback("0");
            }
        });
    }
}
