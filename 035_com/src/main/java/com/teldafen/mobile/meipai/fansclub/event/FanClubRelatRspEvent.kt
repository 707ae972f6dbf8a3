/*
 * Immutable value carrying a response message string and an integer status.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FanClubRelatRspEvent(
    val retmsg: String,
    val status: Int
)
