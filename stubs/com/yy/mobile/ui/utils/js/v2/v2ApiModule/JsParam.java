// Stand-in for the host's web-view JS api: the parameter a page's web view hands to the "ui" module binders.
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import android.content.Context;

import com.yy.mobile.js.JsApiParam;

public class JsParam {
    public static class UiJsParam extends JsApiParam {
        public UiJsParam(Context context) {
            super(context);
        }
    }
}
