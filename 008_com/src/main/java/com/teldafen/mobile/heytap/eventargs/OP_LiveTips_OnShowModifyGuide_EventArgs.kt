/*
 * Holds one callback that defaults to a no-op, so it can be built with no arguments.
 */
package com.teldafen.mobile.heytap.eventargs

data class OP_LiveTips_OnShowModifyGuide_EventArgs(
    val callback: () -> Unit = { },
)
