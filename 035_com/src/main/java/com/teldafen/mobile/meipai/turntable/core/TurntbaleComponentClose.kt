/*
 * Holds one Boolean flag, isClose, which defaults to true when omitted.
 */
package com.teldafen.mobile.meipai.turntable.core

data class TurntbaleComponentClose(val isClose : Boolean = true)
