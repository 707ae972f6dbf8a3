/*
 * Carries a type code and show/dismiss callbacks that default to no-ops.
 */
package com.teldafen.mobile.heytap.eventargs

data class OP_LiveTips_OnShowSubscribeFloatingWindow_EventArgs(
    val type: Int,
    val onShow: () -> Unit = {},
    val onDismiss: () -> Unit = {}
)
