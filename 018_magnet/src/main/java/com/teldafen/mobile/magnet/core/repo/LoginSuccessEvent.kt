package com.teldafen.mobile.magnet.core.repo

/**
 * 登录成功数据
 */
data class LoginSuccessEvent(val selfInfo: SelfInfo, val isNewUser: Boolean, val credit: String,
                             val thirdPartyInfo: ThirdPartyInfo? = null)
