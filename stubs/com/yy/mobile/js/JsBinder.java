// Stand-in for the host's web-view JS api: a generated binder of one JS module.
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    void inject();

    String invoke(String methodName, String arg, IApiModule.IJSCallback jsCallback, JsApiParam jsParam);

    void release();

    boolean contains(String method);

    String getModuleName();
}
