/*
 * Adds a pay request (price, number, product name, description) and a balance query to
 * YY2UnionRechargeAction; callbacks come as nullable WeakReferences, which do not keep them alive,
 * so callers must hold them.
 */
package com.teldafen.mobile.heytap.api

import android.app.Activity
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.baseapi.YY2UnionRechargeAction
import com.yy.mobile.baseapi.YYRechargeCallBack
import java.lang.ref.WeakReference

/**
 * 向OPPO发起充值
 */
interface YY2OPRechargeAction: YY2UnionRechargeAction{
    /**
     * 发起充值请求
     * @param price 充值的价格
     */
    fun toOPPay(activity: Activity, price: Int, number: Int, productName: String, productDesc: String, callbackRef: WeakReference<YYRechargeCallBack>?)

    fun queryBalances(activity: Activity,callbackRef: WeakReference<YY2OPQueryBalanceCallBack>?)

}
