/*
 * Holds the primary appid and key, an ordered set of verify appids, and login appids that fall
 * back to values derived from appid.
 */
package com.teldafen.mobile.magnet.core

import com.teldafen.mobile.magnet.core.init.UdbConfig

class MagnetCoreUdbConfig : UdbConfig {

    override var appid: String = ""
    override var appKey = ""

    val verifyAppids: MutableSet<String> = LinkedHashSet()

    override fun insertVerifyAppid(vararg appid: String) {
        verifyAppids.addAll(appid)
    }

    override val verifyAppid: Set<String> get() = verifyAppids

    /**
     * When empty, this yields appid plus a copy with every "and" replaced by "ip", so "x_and"
     * gives ["x_and", "x_ip"].
     */
    override var loginInfoAppid: List<String> = emptyList()
        get() = if (field.isEmpty()) listOf(appid, appid.replace("and", "ip")) else field
}
