/*
 * Declares one user-info query taking a context, string arguments and a nullable callback.
 */
package com.teldafen.mobile.oppo.api

import android.content.Context

interface YY2OPUserPrivilegeAction {

    fun queryUserInfo(context: Context, args: Map<String, String>, privilegeCallback: IUserPrivilegeCallback?)

}
