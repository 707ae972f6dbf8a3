/*
 * An event naming an animation by id and whether to pause it.
 */
package com.teldafen.mobile.heytap.api

data class PauseAnimationEvent(val id:String, val pause:Boolean)
