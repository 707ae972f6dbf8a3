/*
 * Declares mutable authentication settings, plus receiver-lambda blocks for configuring
 * third-party and udb sub-configurations.
 */
package com.teldafen.mobile.magnet.core.init

import android.app.Application

import com.teldafen.mobile.magnet.core.log.MagnetLogger

/**
 * 鉴权配置选项
 *
 */
interface MagnetOption {
    //配置app内部的log接口
    var logger: MagnetLogger?

    var application: Application?

    //是否开启自动登录
    var enableAutoLogin: Boolean

    // 是否开启debug
    var debuggable: Boolean

    // app名称
    var appName: String

    var crossProcessMode: CrossProcessMode

    /**
     * The receiver lambda lets callers set ThirdPartyConfig fields directly inside a block.
     */
    fun thirdParty(config: ThirdPartyConfig.() -> Unit)

    fun udb(config: UdbConfig.() -> Unit)
}
