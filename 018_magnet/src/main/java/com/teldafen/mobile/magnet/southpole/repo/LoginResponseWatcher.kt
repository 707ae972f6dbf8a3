/*
 * Turns auth SDK and login protocol callbacks into a few overridable outcomes: login success,
 * login failure, connection error, AP response failure and anonymous login. Success takes two
 * steps in order: an AuthEvent.LoginEvent with uiAction 0 is stored first, and then onMyInfoEvent
 * must find it and match its uid before onLoginSuccess receives a LoginSuccessEvent. Auth events
 * are filtered by the constructor context when one is given. All logging goes through private
 * helpers that printLog switches on or off.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginCreditInvalid
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginFailed
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo
import com.teldafen.mobile.magnet.core.util.Base64Utils
import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthEvent.AnonymousEvent
import com.yy.udbauth.AuthEvent.AuthBaseEvent
import com.yy.udbauth.AuthEvent.TimeoutEvent
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.LoginEvent.ETMyInfo
import com.yyproto.outlet.LoginEvent.LoginResNGEvent

abstract class LoginResponseWatcher(private val context: String?, private val printLog: Boolean = true) : AbstractWatcher() {
    /**
     * Set only when a LoginEvent reports success, and read by onMyInfoEvent. Nothing here resets
     * it, so each ETMyInfo is checked against the last successful LoginEvent.
     */
    private var loginEvent: AuthEvent.LoginEvent? = null

    companion object {
        private const val TAG = "Watcher"
    }

    /*
        登录成功（包括匿名登录）！
     */
    final override fun onLoginSuccessEvent(evt: LoginResNGEvent) {
        // Only logs here; success is reported later, from onMyInfoEvent.
        info("登录AP成功（包括匿名登录）！ 是否收到登录信息：${loginEvent != null}")
    }

    /*
        连接AP失败！
     */
    final override fun onAuthErrorResEvent(res: LoginResNGEvent) {
        // Any code not listed, for example 500, maps to "未知错误". The text then reaches subclasses
        // wrapped in LoginFailed.
        val resMsg = when (res.uSrvResCode) {
            0 -> "网络错误"
            1 -> "强制踢人错误"
            409 -> "已在其他客户端登录"
            else -> "未知错误"
        }
        error("连接AP失败！uSrvResCode = ${res.uSrvResCode} msg = $resMsg")
        onAuthResFail(resMsg)
    }

    /*
        登录结果回调
     */
    final override fun onAuthBaseEvent(evt: AuthBaseEvent) {
        // With a null context, events from every login request are handled.
        context?.let {
            if (evt.context != context) {
                // 不是同一次登录请求
                return
            }
        }
        when (evt) {
            is AnonymousEvent -> {
                // An AnonymousEvent whose uiAction is not 0 is dropped without a log or a
                // callback.
                when (evt.uiAction) {
                    0 -> {
                        info("匿名登录成功！uid = ${evt.uid}")
                        onAnonymousLogin(evt)
                    }
                    else -> {

                    }
                }
            }
            is AuthEvent.LoginEvent -> {
                when (evt.uiAction) {
                    0 -> {
                        info("登录认证成功！uid = ${evt.uid} ,yyid = ${evt.yyid}")
                        loginEvent = evt
                    }
                    // uiAction 3 gets the dedicated LoginCreditInvalid; other failure codes wrap
                    // the event description in LoginFailed.
                    3 -> {
                        error("登录凭证无效")
                        onLoginFail(LoginCreditInvalid)
                    }
                    else -> {
                        error("登录失败：${evt.description}")
                        onLoginFail(evt.description)
                    }
                }
            }
            is TimeoutEvent -> {
                error("登录超时!")
                onLoginFail("登录超时!")
            }
            else -> {

            }
        }
    }

    /*
        获取用户个人信息成功！此时表示用户登录成功！
     */
    final override fun onMyInfoEvent(evt: ETMyInfo) {
        debug("receive onMyInfoEvent")
        fun ipIntToIpStr(ip: Long): String {
            return ((ip and 0xFFL).toString() + "."
                    + (ip shr 8 and 0xFFL) + "."
                    + (ip shr 16 and 0xFFL) + "."
                    + (ip shr 24 and 0xFFL)
                    );
        }
        val loginMsg = loginEvent
        // ETMyInfo arriving before any successful LoginEvent is treated as a login failure.
        if (loginMsg == null) {
            error("收到 ETMyInfo 但没有 LoginEvent ！")
            onLoginFail("缺少验证信息")
            return
        }
        // If uinfo is null, a default SelfInfo() is built, and it still has to pass the uid check
        // below.
        val selfInfo = evt.uinfo?.let {
            val uid = it.uid
            val nick = String(evt.uinfo.getStrVal(100)) // 昵称
            val sign = String(evt.uinfo.getStrVal(101)) // 个性签名
            val base64Image = Base64Utils.encodeToString(evt.uinfo.getStrVal(103), Base64Utils.NO_WRAP) // 头像
            val webToken = AuthSDK.getWebToken()
            val ipStr = ipIntToIpStr(it.getIntVal(6).toLong())  // ip
            val intStr = it.getIntVal(7).toString() // 端口
            val passport = String(it.getStrVal(104)) // passport
            val password = String(it.getStrVal(108)) // password
            SelfInfo(uid, nick, sign, base64Image, webToken, ipStr, intStr, passport, password)
        } ?: SelfInfo()
        // Compared as strings, because the LoginEvent uid is compared with selfInfo.uid converted
        // by toString().
        if (loginMsg.uid != selfInfo.uid.toString()) {
            error("收到 ETMyInfo 但 uid 与 LoginEvent 不同！")
            onLoginFail("验证信息错误")
            return
        }
        // Stays null when the LoginEvent carries no third-party info.
        val thirdInfo = loginMsg.thirdPartyInfo?.let {
            ThirdPartyInfo(selfInfo.uid.toString(), it.uid, it.nickname, it.imageUrl, it.accessToken, it.accessExpires, it.refreshToken)
        }
        val loginSuccessEvent = LoginSuccessEvent(
            selfInfo = selfInfo,
            isNewUser = loginMsg.isNewUser,
            credit = AuthSDK.getCredit(selfInfo.uid.toString()),
            thirdPartyInfo = thirdInfo
        )
        onLoginSuccess(loginSuccessEvent)
    }

    /*
        连接AP错误
     */
    final override fun onConnectErrorEvent() {
        debug("receive onLoginLinkConnErr")
        onConnectError()
    }

    protected open fun onLoginSuccess(rsp: LoginSuccessEvent) {}

    protected open fun onLoginFail(reason: LoginException) {}
    /**
     * This private String overload wraps the text in LoginFailed, so subclasses only ever see the
     * LoginException version.
     */
    private fun onLoginFail(reason: String) {
        onLoginFail(LoginFailed(reason))
    }

    protected open fun onConnectError() {}

    protected open fun onAuthResFail(reason: LoginException) {}
    /**
     * Like the onLoginFail overload, this wraps the AP error text in LoginFailed for the
     * overridable method.
     */
    private fun onAuthResFail(reason: String) {
        onAuthResFail(LoginFailed(reason))
    }

    protected open fun onAnonymousLogin(rsp: AnonymousEvent) {}

    private fun info(msg: String) {
        if (printLog) {
            Logger.info(TAG, msg)
        }
    }

    private fun debug(msg: String) {
        if (printLog) {
            Logger.debug(TAG, msg)
        }
    }

    private fun error(msg: String) {
        if (printLog) {
            Logger.error(TAG, msg)
        }
    }

}
