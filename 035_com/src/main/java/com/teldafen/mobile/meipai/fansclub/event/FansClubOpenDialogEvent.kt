/*
 * Holds an open flag together with a mutable map of extra details.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansClubOpenDialogEvent(val isOpen: Boolean, val mutableExtendInfoMap: MutableMap<String, Any>)
