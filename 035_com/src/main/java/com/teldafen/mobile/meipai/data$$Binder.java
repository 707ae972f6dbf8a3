/*
 * Bridges the JavaScript module "data" to native handler objects. inject resets the state and
 * lists the six supported method names, and contains checks names against that list. invoke
 * creates a handler on first use, stores it by class name and dispatches the call to it. release
 * calls release on any stored handler that implements JsLifecycleProvider. invoke dereferences
 * objects without a null check, so inject must have run before any named method is invoked.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;
import com.yy.mobile.js.JsBinder;
import com.yy.mobile.js.JsLifecycleProvider;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class data$$Binder implements JsBinder
{
    /**
     * Keyed by the handler's fully qualified class name, so one instance is shared by every method
     * of that class. appVersion, getAnchorId and getLiveId all reuse a single MeipaiFansRank.
     */
    private Map<String, Object> objects;
    /**
     * A copy-on-write list: reads in contains need no locking, and writes happen only in inject.
     */
    private List<String> methods;
    
    /**
     * Calling it again clears both collections. Stored handlers are dropped without release being
     * called, and fresh ones are built on their next invoke.
     */
    public void inject()
    {
        if (objects == null)
        {
            objects = new ConcurrentHashMap<String, Object>();
        }
        objects.clear();
        if (methods == null)
        {
            methods = new CopyOnWriteArrayList<String>();
        }
        methods.clear();
        methods.add("appVersion");
        methods.add("getAnchorId");
        methods.add("getLiveId");
        methods.add("getThirdToken");
        methods.add("getThirdUid");
        methods.add("getUserInfo");
    }
    
    /**
     * Returns null after dispatching in every matched branch except getThirdUid, which returns the
     * handler's own result. It also returns null for a null name, and an error string for an
     * unknown name. Results for the other methods reach JavaScript through jsCallback.
     */
    public String invoke(String methodName, String params,IApiModule.IJSCallback jsCallback, JsApiParam api)
    {
        Context context = null;
        if (methodName == null)
        {
            return null;
        }
        if ("appVersion".equals(methodName))
        {
            // Created only when absent, so the second appVersion call, or a later getAnchorId or
            // getLiveId call, reuses the instance from the first call.
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            // Both api and its context holder may be null. In that case context stays null.
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            ((com.teldafen.mobile.meipai.js.MeipaiFansRank)objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAppVersion(params,jsCallback);
        }
        else if ("getAnchorId".equals(methodName))
        {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            ((com.teldafen.mobile.meipai.js.MeipaiFansRank)objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getAnchorId(params,jsCallback);
        }
        else if ("getLiveId".equals(methodName))
        {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MeipaiFansRank", new com.teldafen.mobile.meipai.js.MeipaiFansRank());
            }
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            ((com.teldafen.mobile.meipai.js.MeipaiFansRank)objects.get("com.teldafen.mobile.meipai.js.MeipaiFansRank")).getLiveId(params,jsCallback);
        }
        else if ("getThirdToken".equals(methodName))
        {
            // MpToken and MpUid each expose a single invoke, so each is stored under its own key
            // and gets its own instance.
            if (objects.get("com.teldafen.mobile.meipai.js.MpToken") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MpToken", new com.teldafen.mobile.meipai.js.MpToken());
            }
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            ((com.teldafen.mobile.meipai.js.MpToken)objects.get("com.teldafen.mobile.meipai.js.MpToken")).invoke(jsCallback);
        }
        else if ("getThirdUid".equals(methodName))
        {
            if (objects.get("com.teldafen.mobile.meipai.js.MpUid") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MpUid", new com.teldafen.mobile.meipai.js.MpUid());
            }
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            // The only branch that passes a handler's return value back to the JS caller.
            return ((com.teldafen.mobile.meipai.js.MpUid)objects.get("com.teldafen.mobile.meipai.js.MpUid")).invoke(jsCallback);
        }
        else if ("getUserInfo".equals(methodName))
        {
            if (objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo") == null)
            {
                objects.put("com.teldafen.mobile.meipai.js.MeipaiBasicInfo", new com.teldafen.mobile.meipai.js.MeipaiBasicInfo());
            }
            if(api != null && api.getContextHolder() != null){
                context = (Context)api.getContextHolder().get();
            }
            ((com.teldafen.mobile.meipai.js.MeipaiBasicInfo)objects.get("com.teldafen.mobile.meipai.js.MeipaiBasicInfo")).getUserInfo(jsCallback);
        }
        else 
        {
            // For example, invoking "foo" lands here. A null methodName returns null earlier
            // instead.
            return "error:not match the method";
        }
        return null;
    }
    
    public void release()
    {
        // Nothing to release if inject never ran.
        if (objects == null || objects.values() == null)
        {
            return;
        }
        // The map is not cleared afterwards, so the released handlers remain stored.
        for (Object object : objects.values())
        {
            if (object != null && object instanceof JsLifecycleProvider)
            {
                ((JsLifecycleProvider)object).release();
            }
        }
    }
    
    /**
     * Returns false before inject has run, and for any name outside the six added there.
     */
    public boolean contains(String methodName)
    {
        if (methods != null)
        {
            return methods.contains(methodName);
        }
        return false;
    }
    
    public String getModuleName()
    {
        // The module name the JS side uses to address these methods.
        return "data";
    }
}
