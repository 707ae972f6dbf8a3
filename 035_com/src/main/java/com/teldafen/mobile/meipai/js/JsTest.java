/*
 * Registers the JS method ui.testmeipai, which logs the call and returns "meipai " followed by the
 * build's version name.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.teldafen.mobile.meipai.BuildConfig;
import com.yy.mobile.util.log.MLog;

/**
 * 调试用：页面可以借此确认美拍插件的 JS 方法已注册
 */
public class JsTest {
    @JsMethod(module = "ui", methodName = "testmeipai")
    public String test() {
        MLog.info("JsTest", "testmeipai");
        return "meipai " + BuildConfig.VERSION_NAME;
    }
}
