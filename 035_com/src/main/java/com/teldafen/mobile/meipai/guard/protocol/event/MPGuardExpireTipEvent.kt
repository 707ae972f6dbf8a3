/*
 * Guard expiry notice carrying an optional query result.
 */
package com.teldafen.mobile.meipai.guard.protocol.event

import com.teldafen.mobile.meipai.guard.protocol.data.MPQueryGuardInfo

/**
 * 守护到期提示事件
 */
class MPGuardExpireTipEvent {
    var guardInfomation: MPQueryGuardInfo? = null
}
