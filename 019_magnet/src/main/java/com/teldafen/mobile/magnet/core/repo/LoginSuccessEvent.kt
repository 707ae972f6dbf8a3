package com.teldafen.mobile.magnet.core.repo

/** 登录成功结果，包含用户信息和可选的第三方数据。 */
data class LoginSuccessEvent(
    val selfInfo: SelfInfo,
    val isNewUser: Boolean,
    val credit: String,
    val thirdPartyInfo: ThirdPartyInfo? = null
)
