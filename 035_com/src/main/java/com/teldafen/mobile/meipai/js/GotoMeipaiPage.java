/*
 * Exposes ui.openMeiPaiRouteUrl to page JavaScript. It reads a route URL from the JSON argument
 * and checks the URI's scheme, authority and path. A matching URL goes to either the live-room API
 * or the personal-center API, both obtained through ApiBridge. The live-room check runs first, so
 * a live-room URI never reaches the personal-center check or its side effects. Any exception is
 * logged and not passed back to the page.
 */
package com.teldafen.mobile.meipai.js;

import android.content.Context;
import android.net.Uri;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom;
import com.teldafen.mobile.meipai.api.YY2MPGoToPersonalCenter;
import com.teldafen.mobile.meipai.lianmai.establish.MPInviteeManager;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

/**
 * 美拍页面跳转的 JS 接口
 */
public class GotoMeipaiPage {
    private static final String TAG = "GotoMeipaiPage";

    @JsMethod(module = "ui", methodName = "openMeiPaiRouteUrl")
    public void invoke(@Param(type = ParamType.JSON_PARAM) String routeJson, @Param(type = ParamType.CONTEXT) Context context) {
        try {
            JSONObject jsonObject = new JSONObject(routeJson);
            // A missing route defaults to "", which sends control to the error log below.
            String url = jsonObject.optString("route", "");
            MLog.info(TAG, "openMeiPaiRouteUrl success: url = " + url);
            if (url.length() > 0) {
                Uri mUri = Uri.parse(url);
                if (jumpToLiveRoom(mUri, url)) {
                    ((YY2MPGoToLiveRoom)ApiBridge.INSTANCE.getApi(YY2MPGoToLiveRoom.class)).jumpToLiveRoom(url, context);
                } else if (jumpToPersonalCenter(mUri, url)) {
                    ((YY2MPGoToPersonalCenter)ApiBridge.INSTANCE.getApi(YY2MPGoToPersonalCenter.class)).
                            jumpToPersonalCenter(context, url);
                }
            } else {
                MLog.error(TAG, "openMeiPaiRouteUrl failed: url = " + url);
            }
        }catch (Throwable e){
            // Catching Throwable means malformed JSON or any failure in the forwarded call ends
            // here as a log line.
            MLog.error(TAG, "openMeiPaiRouteUrl failed:" + e);
        }
    }

    public static boolean jumpToLiveRoom(Uri mUri, String url) {
        return "mtec".equals(mUri.getScheme()) && "mtlive".equals(mUri.getAuthority())
                && "/lives".equals(mUri.getPath());
    }

    public static boolean jumpToPersonalCenter(Uri mUri, String url) {
        // While isLining is true, this shows a toast and returns false before the URI is looked
        // at. No route then falls through to the personal-center jump.
        if (MPInviteeManager.INSTANCE.isLining()) {
            MLog.info(TAG, "jumpToPersonalCenter: current is lining");
            SingleToastUtil.showToast("当前正在连麦，无法查看别人的个人页");
            return false;
        }
        return "mtmv".equals(mUri.getScheme()) && "user".equals(mUri.getAuthority());
    }

}
