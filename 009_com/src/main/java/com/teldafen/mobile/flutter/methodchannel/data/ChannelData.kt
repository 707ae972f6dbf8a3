/*
 * Answers the Flutter "data/getChannelInfo" call synchronously with JSON holding the current
 * top-mic id and the top and sub channel ids. The Kotlin method is named getUid, but Flutter
 * reaches it by the name getChannelInfo.
 */
package com.teldafen.mobile.flutter.methodchannel.data

import com.duowan.mobile.flutterannotation.FlutterMethod
import com.duowan.mobile.flutterannotation.FlutterMethodResult
import com.duowan.mobile.flutterannotation.Param
import com.duowan.mobile.flutterannotation.ParamType
import com.google.gson.Gson
import com.yymobile.core.ICoreManagerBase

class ChannelData {


    @FlutterMethod(module = "data", methodName = "getChannelInfo")
    fun getUid(@Param(type = ParamType.FLUTTER_CALLBACK) callback: FlutterMethodResult) {
        // All three values are read from this core at call time.
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        var gson = Gson()
        callback.result(
            gson.toJson(
                ChannelInfo(
                    channelLinkCore.currentTopMicId,
                    channelLinkCore.currentChannelInfo.topSid,
                    channelLinkCore.currentChannelInfo.subSid
                )
            )
        )
    }


}
