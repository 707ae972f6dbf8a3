/*
 * Exposes twelve JavaScript-callable method names under the module name "ui" and routes each call
 * to a handler object. inject fills the name list and empties the handler cache. invoke compares
 * the method name against a chain of string literals, creates that name's handler in the shared
 * map if it is absent, and forwards the JSON payload, callback or context. release lets cached
 * handlers that implement JsLifecycleProvider free their resources. inject must run before invoke,
 * because the cache map is only created there.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;

import com.teldafen.mobile.meipai.js.GotoMeipaiPage;
import com.teldafen.mobile.meipai.js.JsTest;
import com.teldafen.mobile.meipai.js.MeipaiBasicInfo;
import com.teldafen.mobile.meipai.js.MeipaiJsComponent;
import com.teldafen.mobile.meipai.js.TurntableJsBridge;
import com.teldafen.mobile.meipai.js.VerifiedAccount;
import com.teldafen.mobile.meipai.realname.MpH5RealName;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements the JsBinder contract of contains, invoke, release and getModuleName for the names
 * registered in inject.
 */
public class ui$$Binder implements JsBinder{
    /**
     * Handler cache keyed by each handler's fully qualified class name, so one instance serves
     * every method it backs; for example "vendorDeviceid", "vendorChanneltoken" and
     * "vendorClientid" all reach the same MeipaiBasicInfo. As a ConcurrentHashMap it rejects null
     * keys and values.
     */
    private Map<String,Object> objects;
    /**
     * Names answered by contains; the copy-on-write list gives readers a stable snapshot while
     * inject rewrites it.
     */
    private List<String> methods;

    /**
     * Reuses existing containers but empties them, so previously created handlers are dropped and
     * rebuilt on the next invoke; clear does not call release on them.
     */
    @Override
    public void inject() {
        if(objects == null){
            objects = new ConcurrentHashMap<String, Object>();
        }
        objects.clear();
        if(methods == null){
            methods = new CopyOnWriteArrayList<String>();
        }
        methods.clear();
        // These names must match the literals checked in invoke: a name listed here but not
        // handled there gets the error string, and one handled there but absent here is reported
        // false by contains.
        methods.add("isYoungsterMode");
        methods.add("showYoungsterDialog");
        methods.add("vendorDeviceid");
        methods.add("vendorChanneltoken");
        methods.add("vendorClientid");
        methods.add("testmeipai");
        methods.add("showRealNameVerified");
        methods.add("openMeiPaiRouteUrl");
        methods.add("isVerifiedAccount");
        methods.add("openGift");
        methods.add("closeDial");
        methods.add("isDialRunning");
    }

    // Dispatches a JS call to its handler, creating the handler instance on first use.
    @Override
    public String invoke(String method, String json, IApiModule.IJSCallback callback, JsApiParam jsApiParam) {
        // A null name returns null rather than the error string, the same value several handled
        // methods return.
        if (null == method) {
            return null;
        }
        // context stays null unless jsApiParam carries a context holder; only showRealNameVerified
        // and openMeiPaiRouteUrl pass it to their handler.
        Context context = null;
        if ( "isYoungsterMode".equals(method)) {
            MeipaiJsComponent component_0;
            // The check-then-put runs once per handler class after each inject; later calls read
            // the cached instance back from the map.
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent") == null) {
                component_0 = new MeipaiJsComponent();
                objects.put("com.teldafen.mobile.meipai.js.MeipaiJsComponent", component_0);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            // Only this branch wraps the handler's result in JsonParser.toJson; the other branches
            // that return a value pass the handler's string through unchanged.
            return JsonParser.toJson(((MeipaiJsComponent) objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent")).isYoungsterMode(json));
        }
        if ( "showYoungsterDialog".equals(method)) {
            MeipaiJsComponent component_1;
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent") == null) {
                component_1 = new MeipaiJsComponent();
                objects.put("com.teldafen.mobile.meipai.js.MeipaiJsComponent", component_1);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((MeipaiJsComponent) objects.get("com.teldafen.mobile.meipai.js.MeipaiJsComponent")).showYoungsterDialog();
            // No json or callback reaches the handler here, and the caller always gets null.
            return null;
        }
        if ( "vendorDeviceid".equals(method)) {
            MeipaiBasicInfo component_2;
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null) {
                component_2 = new MeipaiBasicInfo();
                objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", component_2);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            // The handler receives the callback, and its string is also returned directly to the
            // caller.
            return ((MeipaiBasicInfo) objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getDeviceId(callback);
        }
        if ( "vendorChanneltoken".equals(method)) {
            MeipaiBasicInfo component_3;
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null) {
                component_3 = new MeipaiBasicInfo();
                objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", component_3);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((MeipaiBasicInfo) objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getAccessToken(callback);
            // Unlike vendorDeviceid, this branch returns null, so the callback handed to
            // getAccessToken is the only way a value can go back.
            return null;
        }
        if ( "vendorClientid".equals(method)) {
            MeipaiBasicInfo component_4;
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null) {
                component_4 = new MeipaiBasicInfo();
                objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", component_4);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            return ((MeipaiBasicInfo) objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getClientId(callback);
        }
        if ( "testmeipai".equals(method)) {
            JsTest component_5;
            if (objects.get("com.teldafen.mobile.meipai.js.JsTest") == null) {
                component_5 = new JsTest();
                objects.put("com.teldafen.mobile.meipai.js.JsTest", component_5);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            // json and callback are not used; test() takes no arguments and its string is returned
            // as is.
            return ((JsTest) objects.get("com.teldafen.mobile.meipai.js.JsTest")).test();
        }
        if ( "showRealNameVerified".equals(method)) {
            MpH5RealName component_6;
            if (objects.get("com.teldafen.mobile.meipai.realname.MpH5RealName") == null) {
                component_6 = new MpH5RealName();
                objects.put("com.teldafen.mobile.meipai.realname.MpH5RealName", component_6);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            // The cast throws ClassCastException if jsApiParam is some other JsApiParam type; a
            // null jsApiParam passes the cast as null, and context is then null too.
            return ((MpH5RealName) objects.get("com.teldafen.mobile.meipai.realname.MpH5RealName")).invoke(json, context, (UiJsParam)jsApiParam, callback);
        }
        if ( "openMeiPaiRouteUrl".equals(method)) {
            GotoMeipaiPage component_7;
            if (objects.get("com.teldafen.mobile.meipai.js.GotoMeipaiPage") == null) {
                component_7 = new GotoMeipaiPage();
                objects.put("com.teldafen.mobile.meipai.js.GotoMeipaiPage", component_7);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((GotoMeipaiPage) objects.get("com.teldafen.mobile.meipai.js.GotoMeipaiPage")).invoke(json, context);
            // The route request gets json and context but no callback, and the caller always gets
            // null.
            return null;
        }
        if ( "isVerifiedAccount".equals(method)) {
            VerifiedAccount component_8;
            if (objects.get("com.teldafen.mobile.meipai.js.VerifiedAccount") == null) {
                component_8 = new VerifiedAccount();
                objects.put("com.teldafen.mobile.meipai.js.VerifiedAccount", component_8);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((VerifiedAccount) objects.get("com.teldafen.mobile.meipai.js.VerifiedAccount")).invoke(callback);
            return null;
        }
        // openGift, closeDial and isDialRunning share one TurntableJsBridge instance, so state
        // that openGift leaves in it is visible to the later isDialRunning and closeDial calls
        // until inject clears the cache.
        if ( "openGift".equals(method)) {
            TurntableJsBridge component_9;
            if (objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null) {
                component_9 = new TurntableJsBridge();
                objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", component_9);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).OpenMPGiftCompone(json, callback);
            return null;
        }
        if ( "closeDial".equals(method)) {
            TurntableJsBridge component_10;
            if (objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null) {
                component_10 = new TurntableJsBridge();
                objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", component_10);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).CloseMPTurntableCompone(callback);
            return null;
        }
        if ( "isDialRunning".equals(method)) {
            TurntableJsBridge component_11;
            if (objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge") == null) {
                component_11 = new TurntableJsBridge();
                objects.put("com.teldafen.mobile.meipai.js.TurntableJsBridge", component_11);
            }
            if(jsApiParam != null && jsApiParam.getContextHolder() != null){
                context = jsApiParam.getContextHolder().get();
            }
            ((TurntableJsBridge) objects.get("com.teldafen.mobile.meipai.js.TurntableJsBridge")).IsDialRunnig(json, callback);
            return null;
        }
        // Any non-null name that matches none of the branches ends here, and the caller receives
        // this literal text.
        return "error:not match the method";
    }

    @Override
    public void release() {
       // Only handlers created since the last inject are in the map, and those not implementing
       // JsLifecycleProvider are skipped. The map is not cleared, so a later invoke reuses the
       // released instances unless inject runs first.
       if(objects !=null && objects.values()!=null){
           for(Object obj : objects.values()){
               if(obj != null && obj instanceof JsLifecycleProvider){
                   ((JsLifecycleProvider)obj).release();
               }
           }
       }
    }

    @Override
    public boolean contains(String s) {
        // Before the first inject, methods is null and every name is reported absent.
        if(methods != null){
            return methods.contains(s);
        }
        return false;
    }

    @Override
    public String getModuleName() {
        // A fixed module name, the same as the prefix of this class's name.
        return "ui";
    }
}
