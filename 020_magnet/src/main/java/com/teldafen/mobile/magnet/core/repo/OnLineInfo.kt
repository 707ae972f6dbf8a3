/*
 * Wraps the online-item list returned by the auth SDK and gives it a readable toString, formatting
 * each item's fields through the companion helper.
 */
package com.teldafen.mobile.magnet.core.repo

import com.yy.udbauth.AuthEvent

data class OnLineInfo(val onLineItems: List<AuthEvent.OnlineItem>) {
    override fun toString(): String {
        return "OnLineInfo(${onLineItems.joinToString { toString(it) }})"
    }

    companion object {
        @JvmStatic
        fun toString(item: AuthEvent.OnlineItem): String {
            return StringBuilder()
                    .append("yyuid = ${item.yyuid}, ")
                    .append("serverid = ${item.serverid}, ")
                    .append("uptime = ${item.uptime}, ")
                    .append("ip = ${item.ip}, ")
                    .append("deviceInfo = ${item.deviceInfo}, ")
                    .append("clientapp = ${item.clientapp}, ")
                    .append("clientver = ${item.clientver}")
                    .toString()
        }
    }
}
