/*
 * Holds one callback with no default, so every construction must pass it explicitly.
 */
package com.teldafen.mobile.heytap.eventargs

data class OP_LiveTips_OnShowPkFirstChargeGuide_EventArgs(
    val callback: () -> Unit
)
