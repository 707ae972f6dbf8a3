/*
 * Carries a result, status, button text, one tip string and string extras.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubChangeNameEvent(
    val result: Int,
    val status: Int,
    val btntext: String,
    val tip: String,
    val extend: Map<String, String>
)
