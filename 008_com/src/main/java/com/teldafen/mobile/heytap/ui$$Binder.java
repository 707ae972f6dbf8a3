/*
 * Exposes a JS bridge module named "ui" with seven methods and routes each call by name to a
 * handler kept in a map and created on first use. OPPersonalPage, OPDialog and OPPersonalCard each
 * serve one method. openGift, closeDial, isDialRunning and closeWeekStar all share one
 * TurntableJsBridge instance. inject must run first to build the map and the name list. contains
 * reports whether a name is registered, and release gives cached JsLifecycleProvider handlers
 * their release call. This binder owns its own map, so its TurntableJsBridge is separate from the
 * data binder's.
 */
package com.teldafen.mobile.heytap;

import android.content.Context;

import com.teldafen.mobile.heytap.js.OPDialog;
import com.teldafen.mobile.heytap.js.OPPersonalCard;
import com.teldafen.mobile.heytap.js.OPPersonalPage;
import com.teldafen.mobile.heytap.js.TurntableJsBridge;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ui$$Binder implements JsBinder {
    /**
     * Maps each handler's full class name to its single instance; because the key is the class
     * name, the four turntable methods find the same object.
     */
    private Map<String, Object> objects;
    private List<String> methods;

    public void inject() {
        if (this.objects == null) {
            this.objects = new ConcurrentHashMap();
        }
        // Reset on every inject, so handlers created earlier are dropped and rebuilt on their next
        // call; the name list below is rebuilt the same way.
        this.objects.clear();
        if (this.methods == null) {
            this.methods = new CopyOnWriteArrayList();
        }
        this.methods.clear();
        this.methods.add("opGotoPersonalPage");
        this.methods.add("showOPDialog");
        this.methods.add("opShowPersonalCard");
        this.methods.add("openGift");
        this.methods.add("closeDial");
        this.methods.add("isDialRunning");
        this.methods.add("closeWeekStar");
    }

    /**
     * Requires inject to have run, since objects is read without a null check. A null methodName
     * returns null at once, and an unregistered name such as "openShop" returns "error:not match
     * the method".
     */
    public String invoke(String methodName, String arg, IApiModule.IJSCallback jsCallback, JsApiParam jsParam) {
        if (methodName == null) {
            return null;
        }
        if ("opGotoPersonalPage".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.OPPersonalPage") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.OPPersonalPage", new OPPersonalPage());
            }
            Context context = null;
            // The context is taken from jsParam's holder only when both exist and stays null
            // otherwise, so gotoPersonalPage can receive a null Context.
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context = (Context) jsParam.getContextHolder().get();
            }
            ((OPPersonalPage) this.objects.get("com.teldafen.mobile.heytap.js.OPPersonalPage")).gotoPersonalPage(context, arg, jsCallback);
        } else if ("showOPDialog".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.OPDialog") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.OPDialog", new OPDialog());
            }
            Context context2 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context2 = (Context) jsParam.getContextHolder().get();
            }
            // This is the only branch that returns its handler's result; every other handled
            // method passes jsCallback on and returns null.
            return ((OPDialog) this.objects.get("com.teldafen.mobile.heytap.js.OPDialog")).invoke(arg, context2, jsCallback);
        } else if ("opShowPersonalCard".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.OPPersonalCard") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.OPPersonalCard", new OPPersonalCard());
            }
            Context context3 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context3 = (Context) jsParam.getContextHolder().get();
            }
            ((OPPersonalCard) this.objects.get("com.teldafen.mobile.heytap.js.OPPersonalCard")).showPersonalCard(context3, arg, jsCallback);
        } else if ("openGift".equals(methodName)) {
            // openGift, closeDial, isDialRunning and closeWeekStar use this same key, so whichever
            // runs first creates the TurntableJsBridge that the others reuse.
            if (this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            Context context4 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context4 = (Context) jsParam.getContextHolder().get();
            }
            ((TurntableJsBridge) this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).OpenOPGiftCompone(arg, jsCallback);
        } else if ("closeDial".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            Context context5 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context5 = (Context) jsParam.getContextHolder().get();
            }
            ((TurntableJsBridge) this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).CloseOPTurntableCompone(jsCallback);
        } else if ("isDialRunning".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            Context context6 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context6 = (Context) jsParam.getContextHolder().get();
            }
            ((TurntableJsBridge) this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).IsDialRunnig(arg, jsCallback);
        } else if ("closeWeekStar".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            Context context7 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context7 = (Context) jsParam.getContextHolder().get();
            }
            ((TurntableJsBridge) this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).onCloseWeekStarFragment(jsCallback);
        } else {
            return "error:not match the method";
        }
        return null;
    }

    /**
     * Calls release on each cached handler that implements JsLifecycleProvider but leaves it in
     * the map, so a later invoke reuses the same instance.
     */
    public void release() {
        if (this.objects != null && this.objects.values() != null) {
            for (Object obj : this.objects.values()) {
                if (obj != null && (obj instanceof JsLifecycleProvider)) {
                    ((JsLifecycleProvider) obj).release();
                }
            }
        }
    }

    /**
     * Returns false before the first inject; afterwards it is true only for the seven names added
     * there.
     */
    public boolean contains(String method) {
        if (this.methods != null) {
            return this.methods.contains(method);
        }
        return false;
    }

    public String getModuleName() {
        return "ui";
    }
}
