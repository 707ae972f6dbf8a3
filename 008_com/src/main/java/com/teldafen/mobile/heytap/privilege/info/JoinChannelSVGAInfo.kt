/*
 * All fields are mutable; unset numbers read 0 and unset strings null.
 */
package com.teldafen.mobile.heytap.privilege.info

/**
 * 贵族进场广播
 */
class JoinChannelSVGAInfo {
    var sid: Long = 0
    var ssid: Long = 0
    var level: Int = 0
    var nickName: String? = null
    var userId: String? = null
}
