/*
 * Registers a JS method, showRealNameVerified in the ui module, that H5 pages call to start
 * real-name verification. It fetches the YY2MPVerifiedAction implementation through ApiBridge,
 * asks it to show its verification screen, and turns that screen's three callback outcomes into
 * string codes for the page's JS callback. The method's own return value is always null, so the
 * page gets its answer only through the callback.
 */
package com.teldafen.mobile.meipai.realname;

import android.content.Context;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;
import com.teldafen.mobile.meipai.api.YYVerifiedCallback;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

/**
 * H5 页面发起美拍实名认证：打开美拍的认证页，认证结果通过回调告诉页面（1 成功，0 取消，-1 失败）
 */
public class MpH5RealName {
    private static final String TAG = "MpH5RealName";

    @JsMethod(module = "ui", methodName = "showRealNameVerified")
    public String invoke(@Param(type = ParamType.JSON_PARAM) String json, @Param(type = ParamType.CONTEXT) Context context,
                         UiJsParam param, @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        YY2MPVerifiedAction action = ApiBridge.INSTANCE.getApi(YY2MPVerifiedAction.class);
        // A missing bridge API or a null context answers "-1" straight away, the same code as a
        // failed verification, so the page is not left waiting.
        if (action == null || context == null) {
            MLog.error(TAG, "showRealNameVerified failed: action = " + action + ", context = " + context);
            callback.invokeCallback("-1");
            return null;
        }
        action.showVerifiedActivity(context, new YYVerifiedCallback() {
            @Override
            public void onSucess() {
                callback.invokeCallback("1");
            }

            @Override
            public void onCancel() {
                callback.invokeCallback("0");
            }

            @Override
            public void onFail() {
                callback.invokeCallback("-1");
            }
        });
        return null;
    }
}
