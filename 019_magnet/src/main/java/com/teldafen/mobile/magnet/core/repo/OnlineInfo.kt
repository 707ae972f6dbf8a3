/*
 * Wraps a list of online items so that logging the list shows each item's fields.
 */
package com.teldafen.mobile.magnet.core.repo

import com.yy.udbauth.AuthEvent.OnlineItem

data class OnlineInfo(val onLineItems: List<OnlineItem>) {

    override fun toString(): String {
        // joinToString separates items with ", " by default, and an empty list gives
        // "OnLineInfo()".
        return "OnLineInfo(${onLineItems.joinToString { formatItem(it) }})"
    }

    companion object {

        /**
         * JvmStatic lets Java callers use OnlineInfo.formatItem without going through Companion.
         */
        @JvmStatic
        fun formatItem(item: OnlineItem): String {
            return "yyuid = ${item.yyuid}, serverid = ${item.serverid}, uptime = ${item.uptime}, " +
                    "ip = ${item.ip}, deviceInfo = ${item.deviceInfo}, clientapp = ${item.clientapp}, " +
                    "clientver = ${item.clientver}"
        }
    }
}
