// Stand-in for the host's partner-login token: the partner open id and access token of the signed-in account.
package com.yy.mobile.bizmodel.accesstoken

data class OauthToken(val openId: String, val accessToken: String, val refreshToken: String, val scope: String,
                      val expiresIn: Long, val refreshExpiresIn: Long, val tokenType: Int, val appId: String, val extra: String) {
    constructor(openId: String, accessToken: String) : this(openId, accessToken, "", "", 0, 0, 0, "", "")

    companion object {
        @JvmStatic
        fun obtain(openId: String, accessToken: String, refreshToken: String, scope: String, expiresIn: Long,
                   refreshExpiresIn: Long, tokenType: Int, appId: String, extra: String) =
                OauthToken(openId, accessToken, refreshToken, scope, expiresIn, refreshExpiresIn, tokenType, appId, extra)
    }
}
