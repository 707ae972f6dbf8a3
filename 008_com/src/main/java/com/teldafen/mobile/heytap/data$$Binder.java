/*
 * Exposes a JS bridge module named "data" with two methods. inject resets the handler cache and
 * the method-name list, and contains checks names against that list. invoke routes a name to a
 * lazily created OPSubscribe or TurntableJsBridge. release lets each cached handler that
 * implements JsLifecycleProvider free itself. inject must run before invoke, because invoke reads
 * the cache without a null check.
 */
package com.teldafen.mobile.heytap;

import android.content.Context;

import com.teldafen.mobile.heytap.js.OPSubscribe;
import com.teldafen.mobile.heytap.js.TurntableJsBridge;
import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$Binder implements JsBinder {
    /**
     * Holds handler instances keyed by their full class name; each is created on first use and
     * reused by later calls.
     */
    private Map<String, Object> objects;
    private List<String> methods;

    public void inject() {
        if (this.objects == null) {
            this.objects = new ConcurrentHashMap();
        }
        // Clearing drops any handlers made after an earlier inject, so the next invoke creates
        // them again.
        this.objects.clear();
        if (this.methods == null) {
            this.methods = new CopyOnWriteArrayList();
        }
        this.methods.clear();
        this.methods.add("opSubscribe");
        this.methods.add("getAnchorId");
    }

    /**
     * Returns null for a null name and for both handled methods, each of which passes jsCallback
     * on to its handler. Any other name returns an error string; for example "foo" yields
     * "error:not match the method".
     */
    public String invoke(String methodName, String arg, IApiModule.IJSCallback jsCallback, JsApiParam jsParam) {
        if (methodName == null) {
            return null;
        }
        if ("opSubscribe".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.OPSubscribe") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.OPSubscribe", new OPSubscribe());
            }
            Context context = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context = (Context) jsParam.getContextHolder().get();
            }
            ((OPSubscribe) this.objects.get("com.teldafen.mobile.heytap.js.OPSubscribe")).subscribe(arg, jsCallback);
        } else if ("getAnchorId".equals(methodName)) {
            if (this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge") == null) {
                this.objects.put("com.teldafen.mobile.heytap.js.TurntableJsBridge", new TurntableJsBridge());
            }
            Context context2 = null;
            if (!(jsParam == null || jsParam.getContextHolder() == null)) {
                context2 = (Context) jsParam.getContextHolder().get();
            }
            ((TurntableJsBridge) this.objects.get("com.teldafen.mobile.heytap.js.TurntableJsBridge")).getAnchorId(arg, jsCallback);
        } else {
            return "error:not match the method";
        }
        return null;
    }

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
     * Returns false until inject has built the list.
     */
    public boolean contains(String method) {
        if (this.methods != null) {
            return this.methods.contains(method);
        }
        return false;
    }

    public String getModuleName() {
        return "data";
    }
}
