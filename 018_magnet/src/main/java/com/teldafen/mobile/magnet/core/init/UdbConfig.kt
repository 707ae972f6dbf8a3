package com.teldafen.mobile.magnet.core.init

interface UdbConfig {

    var appid: String

    var appKey: String

    val verifyAppid: Set<String>

    fun insertVerifyAppid(vararg appid: String)

}
