/*
 * Event carrying whether the entry icon is open and its URL, which defaults to empty.
 */
package com.teldafen.mobile.meipai.turntable.core

data class TurntableEnterStateEvent(val enterIconIsOpen: Boolean = true, val iconUrl: String = "")
