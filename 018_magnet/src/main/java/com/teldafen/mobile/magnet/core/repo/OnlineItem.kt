/*
 * Immutable data class holding seven string and integer fields, with generated equality and copy.
 */
package com.teldafen.mobile.magnet.core.repo

data class OnlineItem(
    val yyuid: String,
    val serverid: String,
    val uptime: Int,
    val ip: Int,
    val deviceInfo: String,
    val clientapp: String,
    val clientver: String
)
