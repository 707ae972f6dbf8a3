/*
 * Holds debug server items keyed by Byte, empty by default.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.SignalLoginConfig
import com.yyproto.outlet.LoginRequest

class SignalLoginConfigImpl : SignalLoginConfig {

    override var debugSrv: Map<Byte, LoginRequest.ConfigDbgItem> = emptyMap()
}
