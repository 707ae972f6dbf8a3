// Stand-in for the host's partner login api: the result of a login the partner app asked for.
package com.yy.mobile.miapi

interface AuthCallback {
    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean)

    fun onFail(reason: String?)
}
