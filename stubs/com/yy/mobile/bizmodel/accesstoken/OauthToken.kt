// Stand-in for the host's sign-in: the partner account's open id and access token.
package com.yy.mobile.bizmodel.accesstoken

data class OauthToken(val openId: String, val accessToken: String)
