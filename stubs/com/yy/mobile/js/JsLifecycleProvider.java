// Stand-in for the host's web-view JS api: a JS handler with resources to release.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
