/*
 * Carries an integer type, an optional DiversionInfo that defaults to null, and onShow and
 * onDismiss callbacks that default to no-ops.
 */
package com.teldafen.mobile.heytap.eventargs

import com.teldafen.mobile.heytap.tips.data.DiversionInfo

data class OP_LiveTips_OnShowFloatingWindow_EventArgs(
    val type: Int,
    val diversionInfo: DiversionInfo?=null,
    val onShow: () -> Unit = { },
    val onDismiss: () -> Unit = { },
)
