// Stand-in for the host baseapi: the result of a login the partner app asked for.
package com.yy.mobile.baseapi

interface AuthCallback {
    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean)

    fun onFail(reason: String?)
}
