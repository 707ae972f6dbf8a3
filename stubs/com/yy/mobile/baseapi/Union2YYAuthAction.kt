// Stand-in for the host baseapi: the partner app's account actions on the host; each defaults to the
// host's own union auth (UnionAuthActionImpl).
package com.yy.mobile.baseapi

import com.yy.mobile.miapi.AuthCallback
import com.yy.mobile.union.api.impl.UnionAuthActionImpl

interface Union2YYAuthAction {
    fun getTicket(): String? = UnionAuthActionImpl.getTicket()

    fun authorizedLogin(callback: AuthCallback) = UnionAuthActionImpl.authorizedLogin(callback)

    fun bindLogin(zbId: Long, accessToken: String, callback: AuthCallback) = UnionAuthActionImpl.bindLogin(zbId, accessToken, callback)

    fun login(user: String, password: String, callback: AuthCallback) = UnionAuthActionImpl.login(user, password, callback)
}
