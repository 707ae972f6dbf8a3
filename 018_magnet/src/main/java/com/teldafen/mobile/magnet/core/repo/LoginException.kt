/*
 * A sealed hierarchy of runtime exceptions for failed or interrupted logins, so a when expression
 * over it can be exhaustive.
 */
package com.teldafen.mobile.magnet.core.repo

/**
 * 登录失败或登录中断的异常
 */
sealed class LoginException(message: String?) : java.lang.RuntimeException(message) {

}

/**
 * A singleton, because it carries no per-failure data.
 */
object LoginCreditInvalid : LoginException("登录凭证无效")

object LoginTimeout : LoginException("登录超时")

class LoginFailed(message: String?) : LoginException(message)

/**
 * 多端登录信息请求失败，errorCode 为服务端错误码（-1 为超时）
 */
class LoginInfoException(val errorCode: Int, message: String?) : LoginException(message)
