/*
 * Mutable settings for setting up Magnet, with udb and thirdParty taking builder lambdas run
 * against their config receivers.
 */
package com.teldafen.mobile.magnet.core.init

import android.app.Application

import com.teldafen.mobile.magnet.core.log.MagnetLogger

interface MagnetOption {

    var application: Application?

    var enableAutoLogin: Boolean

    var debuggable: Boolean

    var appName: String

    var crossProcessMode: CrossProcessMode

    var logger: MagnetLogger?

    fun udb(config: UdbConfig.() -> Unit)

    fun thirdParty(config: ThirdPartyConfig.() -> Unit)

}
