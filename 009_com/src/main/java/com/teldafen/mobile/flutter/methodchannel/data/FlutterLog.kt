/*
 * Writes a log line from Flutter into MLog, at a level chosen by a number, and then answers the
 * callback with 0.
 */
package com.teldafen.mobile.flutter.methodchannel.data

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

class FlutterLog {

    @FlutterMethod(module = "data", methodName = "log")
    fun log(
        @Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult,
        @Param(type = ParamType.FLUTTER_PARAM) param: Any?
    ) {
        // param must be a Map. Its JSON text is what gets parsed into LogInfo.
        var logInfo = JsonParser.parseJsonObject(JsonParser.toJson(param as Map<String, Any>), LogInfo::class.java)
        // The levels map 0 to info, 1 to debug, 2 to warn and 3 to error, and any other number,
        // such as 7, falls back to info.
        when (logInfo.level) {
            0 -> MLog.info(logInfo.tag, logInfo.message)
            1 -> MLog.debug(logInfo.tag, logInfo.message)
            2 -> MLog.warn(logInfo.tag, logInfo.message)
            3 -> MLog.error(logInfo.tag, logInfo.message)
            else -> MLog.info(logInfo.tag, logInfo.message)
        }
        // 0 is returned whatever the level was, so Flutter learns only that the call finished.
        callback.result(0)
    }

}
