/*
 * Contract for a named module that checks and dispatches method calls with a result callback,
 * alongside inject and release steps.
 */
package com.yy.mobile

import com.duowan.mobile.flutterannotation.FlutterMethodResult

interface FlutterBinder {
    fun inject()
    fun release()
    fun invoke(method: String, param: Any?, callback: FlutterMethodResult): String?
    val moduleName: String
    fun contains(method: String?): Boolean
}
