/*
 * Bus event for the popup; a running draw blocks it from closing.
 */
package com.teldafen.mobile.meipai.turntable.core

data class TurntableComponentState(val isRunningTurntable: Boolean = false)
