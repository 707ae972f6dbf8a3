/*
 * Watches login SDK callbacks for one auth context and reports the outcome to subclasses through
 * overridable hooks, all of which do nothing by default. A successful login event is stored first.
 * The later info callback (onCode10011) then checks its uid against the stored event before it
 * reports success. Failures and timeouts are wrapped as LoginFailed. A rejected credential is
 * reported as LoginCreditInvalid. Logging only happens when printLog is true.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginCreditInvalid
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginFailed
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo
import com.teldafen.mobile.magnet.core.util.Base64Utils
import com.yy.udbauth.AuthEvent
import com.yy.udbauth.AuthSDK
import com.yyproto.outlet.tfo.tgj
import com.yyproto.outlet.tfo.tgw

/**
 * UDB 相关监听器
 * 用于监听相关 SDK 回调
 * 在状态发生变化时向子类报告
 */
@Suppress("LeakingThis")
abstract class AuthWatcher(
    private val authContext: String?,
    private val printLog: Boolean = true
) : BaseResponseHandler() {
    companion object {
        private const val logTag = "Watcher"
    }

    //region SDK 回调
    private var loginEvent : AuthEvent.LoginEvent? = null

    /**
     * Only logs. It records whether a login event has arrived, because the success report waits
     * for onCode10011.
     */
    override fun onCode200(response: tgw) {
        logInfo("登录AP成功（包括匿名登录）！ 是否收到登录信息：${loginEvent != null}")
    }

    override fun onOtherResponse(response: tgw) {
        // Any code not listed here, such as 500, falls to the unknown-error message.
        val message = when (response.dlfd) {
            0    -> "网络错误"
            1    -> "强制踢人错误"
            409  -> "已在其他客户端登录"
            else -> "未知错误"
        }

        logWarn("连接AP失败！uSrvResCode = ${response.dlfd} msg = $message")
        // Connection failures go to onConnectFailed, not onLoginFailed, so subclasses can tell the
        // two apart.
        reportConnectFailure(message)
    }

    override fun onAuthEvent(event: AuthEvent.AuthBaseEvent) {
        // 仅处理与本 context 相关的事件
        if (authContext != null && event.context != authContext) {
            // A null authContext accepts events from every context. Otherwise, events tagged with
            // another context are dropped.
            return
        }

        when (event) {
            is AuthEvent.LoginEvent -> when (event.uiAction) {
                0 -> {
                    logInfo("登录认证成功！uid = ${event.uid} ,yyid = ${event.yyid}")
                    // The event is stored rather than reported. onCode10011 needs it later and
                    // fails if it is still null.
                    loginEvent = event
                }
                3 -> {
                    logWarn("登录凭证无效")
                    // Code 3 skips reportLoginFailure and passes LoginCreditInvalid straight to
                    // the hook.
                    onLoginFailed(LoginCreditInvalid)
                }
                else -> {
                    logWarn("登录失败：${event.description}")
                    reportLoginFailure(event.description)
                }
            }
            is AuthEvent.AnonymousEvent -> when (event.uiAction) {
                // Only uiAction 0 is handled. Any other anonymous result is ignored silently.
                0 -> {
                    logInfo("匿名登录成功！uid = ${event.uid}")
                    onAnonymousLogin(event)
                }
            }

            is AuthEvent.TimeoutEvent -> {
                logWarn("登录超时!")
                reportLoginFailure("登录超时!")
            }
        }
    }

    /**
     * Builds SelfInfo from the event and cross-checks it against the stored LoginEvent. It then
     * reports either success or a failure, so it must follow a successful LoginEvent.
     */
    override fun onCode10011(event: tgj) {
        logDebug("receive onMyInfoEvent")
        fun Long.toLogIp() = "${this and 0xFF}.${this shr 8 and 0xFF}.${this shr 16 and 0xFF}.${this shr 24 and 0xFF}"

        // 若没有收到 LoginEvent，上报失败
        val loginEvent = this.loginEvent ?: run {
            logWarn("收到 ETMyInfo 但没有 LoginEvent ！")
            reportLoginFailure("缺少验证信息")
            // This return leaves onCode10011 itself, not only the run block, because run is
            // inline.
            return
        }

        // 填充自身信息（uid 不相同则错误）
        val selfInfo = event.dldp?.run {
            SelfInfo(
                dlgq(),
                nick = String(dlgp(100), Charsets.UTF_8),
                sign = String(dlgp(101), Charsets.UTF_8),
                // 2: 不换行的 Base64 编码
                iconUrl = Base64Utils.encodeToString(dlgp(103), 2),
                wap_token = AuthSDK.ckqn(),
                recent_ip = dlgo(6).toLogIp(),
                recent_login_time = dlgo(7).toString(),
                passportUri = String(dlgp(104), Charsets.UTF_8),
                protectPasswdUrl = String(dlgp(108), Charsets.UTF_8)
            )
        } ?: SelfInfo()

        // The uid is compared as a string, since LoginEvent holds it as text.
        if (loginEvent.uid != selfInfo.uid.toString()) {
            logWarn("收到 ETMyInfo 但 uid 与 LoginEvent 不同！")
            reportLoginFailure("验证信息错误")
        } else {
            // 已收到预期回复，上报登录成功
            val thirdParty = loginEvent.thirdPartyInfo?.run {
                // This stays null when the login event carries no third-party info.
                ThirdPartyInfo(
                        selfInfo.uid.toString(),
                        uid,
                        nickname,
                        imageUrl,
                        accessToken,
                        accessExpires,
                        refreshToken
                )
            }
            // The credit is looked up from AuthSDK using the confirmed uid.
            onLoginSucceeded(LoginSuccessEvent(selfInfo,
                    loginEvent.isNewUser,
                    credit = AuthSDK.ckqe(selfInfo.uid.toString()),
                    thirdPartyInfo = thirdParty))
        }
    }

    override fun onCode10021() {
        logDebug("receive onLoginLinkConnErr")
        onLoginLinkError()
    }
    //endregion

    //region 状态报告
    protected open fun onLoginSucceeded(event: LoginSuccessEvent) {}
    /**
     * Each hook below defaults to a no-op. Subclasses override only the ones they need.
     */
    protected open fun onLoginFailed(e: LoginException) {}
    private fun reportLoginFailure(msg: String) = onLoginFailed(LoginFailed(msg))
    protected open fun onLoginLinkError() {}
    protected open fun onConnectFailed(e: LoginException) {}
    private fun reportConnectFailure(msg: String) = onConnectFailed(LoginFailed(msg))
    protected open fun onAnonymousLogin(event: AuthEvent.AnonymousEvent) {}
    //endregion

    private fun logDebug(msg: String) {
        if (printLog) {
            MagnetLog.debug(logTag, msg)
        }
    }

    private fun logWarn(msg: String) {
        if (printLog) {
            // Warnings are written at error level.
            MagnetLog.error(logTag, msg)
        }
    }

    private fun logInfo(msg: String) {
        if (printLog) {
            MagnetLog.info(logTag, msg)
        }
    }
}
