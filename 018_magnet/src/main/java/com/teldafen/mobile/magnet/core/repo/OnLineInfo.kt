/*
 * Holds a user's online session records and formats them as text.
 */
package com.teldafen.mobile.magnet.core.repo

data class OnLineInfo(val onLineItems: List<OnlineItem>) {

    data class OnlineItem(
        val yyuid: String,
        val serverid: String,
        val uptime: Long,
        val ip: String,
        val deviceInfo: String,
        val clientapp: String,
        val clientver: String
    ) {
        override fun toString(): String {
            return "OnlineItem(yyuid=$yyuid, serverid=$serverid, uptime=$uptime, ip=$ip, " +
                    "deviceInfo=$deviceInfo, clientapp=$clientapp, clientver=$clientver)"
        }
    }

    override fun toString(): String {
        // Items go through the companion formatter instead of OnlineItem.toString, so each entry
        // shows as a bare field list and entries are joined by ", "; an empty list gives
        // "OnLineInfo()".
        return "OnLineInfo(${onLineItems.joinToString { Companion.toString(it) }})"
    }

    companion object {
        @JvmStatic
        fun toString(item: OnlineItem): String =
            "yyuid = ${item.yyuid}, " +
                    "serverid = ${item.serverid}, " +
                    "uptime = ${item.uptime}, " +
                    "ip = ${item.ip}, " +
                    "deviceInfo = ${item.deviceInfo}, " +
                    "clientapp = ${item.clientapp}, " +
                    "clientver = ${item.clientver}"
    }
}
