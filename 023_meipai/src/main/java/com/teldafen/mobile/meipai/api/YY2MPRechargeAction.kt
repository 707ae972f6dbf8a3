package com.teldafen.mobile.meipai.api

import android.content.Context

/*
  Description: 充值入口，供给x端调用
*/
interface YY2MPRechargeAction {
    /**
     *  打开充值弹窗
     *  @param context 传主Activity
     */
    fun showRechargeDialog(context: Context?)
}
