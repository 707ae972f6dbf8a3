/*
 * Carries an integer seqNum and a callback that defaults to doing nothing.
 */
package com.teldafen.mobile.heytap.eventargs

data class OP_LiveTips_OnShowEncourageGift_EventArgs(
    val seqNum: Int,
    val callback: () -> Unit = {  },
)
