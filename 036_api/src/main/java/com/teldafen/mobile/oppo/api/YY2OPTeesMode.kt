package com.teldafen.mobile.oppo.api

/**
 *青少年
 */
interface YY2OPTeesMode {
    /**
     * 是否青少年模式
     *@return true 当前为青少年模式, false 非青少年模式
     */
    fun isTeesModeState(): Boolean

    /**
     *  展示青少年模式弹窗
     */
    fun showTeesModeDialog()
}
