/*
 * Bundles a uid, result code, message, member count, club name, level, status and extras.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubBasicInfoEvent(
    val uid: Long,
    val result: Int,
    val retmsg: String,
    val member: Int,
    val clubName: String,
    val level: Int,
    val status: Int,
    val extend:Map<String,String>
)
