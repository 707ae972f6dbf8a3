// Stand-in for the host baseapi: a partner-app action / callback type that the plugins extend.
package com.yy.mobile.baseapi

import android.content.Context

interface YY2UnionLoginAction {
    fun showLoginDialog(context: Context)
}
