package com.teldafen.mobile.meipai.guard.guardbuy

/**
 * 一项特权的展示：背景图、名称、说明
 */
data class PrivilegeData(val bgId: Int, val textId: Int, val hintId: Int)
