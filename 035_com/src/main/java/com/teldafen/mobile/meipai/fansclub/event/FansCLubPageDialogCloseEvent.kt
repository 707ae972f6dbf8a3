/*
 * Immutable value holding a single close flag, compared by value.
 */
package com.teldafen.mobile.meipai.fansclub.event

data class FansCLubPageDialogCloseEvent(
    val close:Boolean
)
