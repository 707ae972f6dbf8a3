/*
 * Carries a close flag that defaults to true when built without arguments.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubClosePersonCard(
    val isClose: Boolean = true
)
