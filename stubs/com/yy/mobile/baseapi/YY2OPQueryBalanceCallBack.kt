// Stand-in for the host baseapi: a partner-app action / callback type that the plugins extend.
package com.yy.mobile.baseapi

interface YY2OPQueryBalanceCallBack {
    fun onQuerySuccess(balance: Int)
}
