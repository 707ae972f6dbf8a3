package com.teldafen.mobile.magnet.core.init

import com.yyproto.outlet.LoginRequest

/**
 * 信令登录配置
 */
interface SignalLoginConfig {
    /**
     * debug 服务器ip
     */
    var debugSrv: Map<Byte, LoginRequest.ConfigDbgItem>
}
