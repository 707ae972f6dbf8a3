package com.teldafen.mobile.heytap.eventargs

/**
 * 坐下数据变化
 */
data class OP_OnSitOwnerChange_EventArgs(val sitOwner:Long)
