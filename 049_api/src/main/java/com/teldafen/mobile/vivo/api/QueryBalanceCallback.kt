/*
 * Gets the balance as a string on success; the failure call carries no detail.
 */
package com.teldafen.mobile.vivo.api

interface QueryBalanceCallback {
    fun getBalanceSucc(balance: String)

    fun getBalanceFailed()
}
