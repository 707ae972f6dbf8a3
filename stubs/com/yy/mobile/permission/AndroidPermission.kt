// Stand-in for the host's runtime-permission service, which a plugin registers through Darts.
package com.yy.mobile.permission

import android.content.Context

interface AndroidPermission {
    fun checkPermission(context: Context, permissions: List<String>, onPass: () -> Unit, onFail: () -> Unit)
}
