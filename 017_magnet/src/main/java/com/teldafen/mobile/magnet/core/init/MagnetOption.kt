package com.teldafen.mobile.magnet.core.init

import android.app.Application

import com.teldafen.mobile.magnet.core.log.MagnetLogger

/**
 * 登录框架配置项。必须的参数有：{@link Application}。
 * 其他按需配置。
 */
interface MagnetOption {
    /**
     * 应用程序。必须
     */
    var application: Application?

    /**
     * 自动登录。可选。
     */
    var enableAutoLogin: Boolean

    /**
     * 是否是debug版本。可选。
     */
    var debuggable: Boolean

    /**
     * 应用名称。可选。
     */
    var appName: String

    /**
     * 跨进程登录配置。可选。
     */
    var crossProcessMode: CrossProcessMode

    /**
     * 日志路径配置，可选。
     */
    var logPath: String

    /**
     * 日志接口
     */
    var logger: MagnetLogger?

    /**
     * 第三方登录配置。可选。
     */
    fun thirdParty(config: ThirdPartyConfig.() -> Unit)

    /**
     * 使用udb登录配置。可选。
     */
    fun udb(config: UdbConfig.() -> Unit)

    /**
     * 信令登录配置。可选。
     */
    fun signalLogin(config: SignalLoginConfig.() -> Unit)
}
