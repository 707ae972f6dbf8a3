/*
 * Privilege broadcasts use main type 3120, and the two message classes differ only in subtype, 1
 * or 2. registerProtocols only sets a flag.
 */
package com.teldafen.mobile.heytap.privilege

import com.teldafen.mobile.heytap.core.OPJsonMessage

/**
 * 贵族广播：服务端推送的 json 消息（{"type": ..., "content": ...}）。
 */
object UserPrivilegeProtocol {
    const val MAX = 3120
    private var registered = false

    /** 广播走 ent 通道，登记一次即可 */
    fun registerProtocols() {
        registered = true
    }

    /** 频道内广播 */
    class OPUserNotifyBroadcast : OPJsonMessage(MAX, 1)

    /** 只发给当前用户的广播 */
    class OPUserOnlyNotifyBroadcast : OPJsonMessage(MAX, 2)
}
