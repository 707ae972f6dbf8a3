/*
 * All fields are mutable; unset level reads 0 and unset strings null.
 */
package com.teldafen.mobile.heytap.privilege.info

/**
 * 贵族升级广播
 */
class LevelChangeSVGAInfo {
    var level: Int = 0
    var nickName: String? = null
    var userId: String? = null
}
