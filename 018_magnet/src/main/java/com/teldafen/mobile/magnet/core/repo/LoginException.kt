package com.teldafen.mobile.magnet.core.repo

/**
 * 登录失败或登录中断的异常
 */
sealed class LoginException(message: String?) : java.lang.RuntimeException(message) {

}
