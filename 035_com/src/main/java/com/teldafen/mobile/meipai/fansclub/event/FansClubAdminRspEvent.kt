/*
 * Bundles a result, status, name, button text, a tip list and string extras.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubAdminRspEvent(
    val result: Int,
    val name: String,
    val status: Int,
    val btnTxt: String,
    val tips: List<String>,
    val extend:Map<String,String>
)
