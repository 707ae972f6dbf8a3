package com.teldafen.mobile.flutter.methodchannel.data

import com.yy.mobile.util.DontProguardClass

/**
 * Flutter 传来的一条日志: level 0 info, 1 debug, 2 warn, 3 error
 */
@DontProguardClass
class LogInfo(
    var level: Int,
    var tag: String,
    var message: String
)
