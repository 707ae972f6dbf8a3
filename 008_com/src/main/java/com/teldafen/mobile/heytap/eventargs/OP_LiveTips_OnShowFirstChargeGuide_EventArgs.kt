/*
 * Holds one callback, which callers must always supply because it has no default.
 */
package com.teldafen.mobile.heytap.eventargs

data class OP_LiveTips_OnShowFirstChargeGuide_EventArgs(
    val callback: () -> Unit,
)
