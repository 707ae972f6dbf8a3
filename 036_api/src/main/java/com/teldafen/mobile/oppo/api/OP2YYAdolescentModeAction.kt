package com.teldafen.mobile.oppo.api

/**
 *　OPPO相对YY的青少年模式的支持
 */
interface OP2YYAdolescentModeAction {
    /**
     *　展示青少年模式弹窗
     */
    fun showAntiAddictionDialog()
}
