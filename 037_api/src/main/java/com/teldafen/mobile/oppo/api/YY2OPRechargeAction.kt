/*
 * Extends the union recharge contract with a payment request and a balance query, both reporting
 * through weakly held callbacks.
 */
package com.teldafen.mobile.oppo.api

import android.content.Context
import com.yy.mobile.baseapi.YY2OPQueryBalanceCallBack
import com.yy.mobile.baseapi.YY2UnionRechargeAction
import com.yy.mobile.baseapi.YYRechargeCallBack
import java.lang.ref.WeakReference

interface YY2OPRechargeAction : YY2UnionRechargeAction {

    /**
     * Wrapping the callback in a nullable WeakReference does not keep the callback object
     * reachable.
     */
    fun toOPPay(
        context: Context, price: Int, number: Int,
        productName: String, productDesc: String,
        callbackRef: WeakReference<YYRechargeCallBack>?
    )

    fun queryBalances(callbackRef: WeakReference<YY2OPQueryBalanceCallBack>?)
}
