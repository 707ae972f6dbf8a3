package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.content.Context

/*
  Description: 购物车入口，供给x端调用
*/
interface YY2MPShoppingCartAction {
    /**
     *  查看购物车
     *  @param context 传主Activity
     *  @param isAnchor 是否是主播端
     */
    fun showCartDialog(context: Context, actId: String, isAnchor: Boolean, anchorMPUid: Long)

    /**
     * act is nullable, so implementations must handle a null Activity.
     */
    fun dismiss(act: Activity?)
}
