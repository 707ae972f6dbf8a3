package com.teldafen.mobile.oppo.api

import android.app.Activity
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.baseapi.YY2UnionRechargeAction
import com.yy.mobile.baseapi.YYRechargeCallBack
import java.lang.ref.WeakReference

/**
 * 与yy充值相关的所有gateway到op的动作定义
 */
interface YY2OPRechargeAction : YY2UnionRechargeAction {
    // 充值需要
    fun toOPPay(activity: Activity, price: Int, number: Int, productName: String, productDesc: String, callbackRef: WeakReference<YYRechargeCallBack>?)

    // 查询余额
    fun queryBalances(activity: Activity, callbackRef: WeakReference<YY2OPQueryBalanceCallBack>?)

}
