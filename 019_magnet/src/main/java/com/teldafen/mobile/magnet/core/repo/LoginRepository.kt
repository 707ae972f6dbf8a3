/*
 * Declares three login methods, each emitting a LoginSuccessEvent through a Single, and a logout
 * method that returns nothing.
 */
package com.teldafen.mobile.magnet.core.repo

import io.reactivex.Single

interface LoginRepository {
    fun creditLogin(uid: Long, cookie: String? = null): Single<LoginSuccessEvent>
    /**
     * platform and credit have defaults, so callers may leave them out.
     */
    fun thirdPartyLogin(
        platform: String? = null,
        appId: String,
        appKey: String,
        openId: String,
        nickName: String,
        credit: String = "1"
    ): Single<LoginSuccessEvent>
    fun accountLogin(account: String, password: String): Single<LoginSuccessEvent>
    fun logout()
}
