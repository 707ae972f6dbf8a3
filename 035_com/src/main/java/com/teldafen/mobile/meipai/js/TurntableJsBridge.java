/*
 * Turns three ui-module JavaScript calls from the turntable page into events posted on RxBus.
 * openGift marks the gift as assigned, records the giftID and asks for the gift component to open.
 * closeDial posts a close event. isDialRunning forwards the page's flag as a state event. None of
 * the methods calls jsCallback, so the effects reach native code only through RxBus subscribers.
 * For openGift and isDialRunning, bad JSON is caught when the JSONObject is built, before anything
 * is set or posted.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent;
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState;
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableJsBridge {
    private String TAG = "TurntableJsBridge";

    @JsMethod(module = "ui", methodName = "openGift")
    public void OpenMPGiftCompone(@Param(type = ParamType.JSON_PARAM) String json_param,
                                  @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "json_param giftId " + json_param);
        try {
            JSONObject jsonObject = new JSONObject(json_param);

            // The assign flag and the gift id are set before OpentGiftComponent is posted, so the
            // selection is recorded by the time the event goes out.
            Middleware2MPGiftMgr.Companion.getInstances().setAssignGift(true);//true 代表指定礼物
            // A missing giftID, or one that optInt cannot coerce, becomes 0; a string such as "5"
            // becomes 5.
            Middleware2MPGiftMgr.Companion.getInstances().dealWithTurntableGiftSelectRecorder(jsonObject.optInt("giftID", 0));
            OpentGiftComponent boolEvent = new OpentGiftComponent(true, false);
            RxBus.getDefault().post(boolEvent);
        } catch (JSONException e) {
            MLog.info(TAG, "json_param parser error");
        }
    }

    @JsMethod(module = "ui", methodName = "closeDial")
    public void CloseMPTurntableCompone(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "close turntable ");
        TurntbaleComponentClose boolEvent = new TurntbaleComponentClose(true);
        RxBus.getDefault().post(boolEvent);
    }

    @JsMethod(module = "ui", methodName = "isDialRunning")
    public void IsDialRunnig(@Param(type = ParamType.JSON_PARAM) String json_param,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback jsCallback) {
        MLog.info(TAG, "json_param " + json_param);
        try {
            JSONObject jsonObject = new JSONObject(json_param);
            TurntableComponentState turntableComponentState =
                    new TurntableComponentState(jsonObject.optBoolean("flag", false));
            RxBus.getDefault().post(turntableComponentState);
        } catch (JSONException e) {
            MLog.info(TAG, "json_param parser error");
        }
    }
}
