/*
 * Carries one state flag, and data-class equality compares instances by it.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubAnchorHideChangeNamePageEvent(
    val state:Boolean
)
