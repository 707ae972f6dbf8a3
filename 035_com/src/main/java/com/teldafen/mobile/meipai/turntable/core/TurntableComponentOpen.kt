/*
 * Bus event asking to open the turntable component, defaulting to true.
 */
package com.teldafen.mobile.meipai.turntable.core

data class TurntableComponentOpen(val isOpen: Boolean = true)
