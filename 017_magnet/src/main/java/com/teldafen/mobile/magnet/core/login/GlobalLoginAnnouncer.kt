/*
 * Keeps the shared LoginStateVisitor in step with login events and passes each event on to the
 * AuthStateListener instances. Every callback first moves the visitor to the matching state and
 * logs. It then queues the listener loop on the Android main thread, so listeners run later and
 * find the new state already set.
 */
package com.teldafen.mobile.magnet.core.login

import android.support.annotation.MainThread

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.KickOffCode
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo
import com.teldafen.mobile.magnet.core.state.CrossProcessLoginState
import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.core.state.LogoutState

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * @param TAG 日志tag
 * @param state 登录状态
 * @param listeners 登录状态监听器{ @link AuthStateListener }
 */
class GlobalLoginAnnouncer(
        private val TAG: String,
        private val state: LoginStateVisitor,
        listeners: List<AuthStateListener>) : AuthStateListener {

    /**
     * scheduleDirect posts the loop as a new main-thread task instead of running it inline.
     */
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
    private val listeners: List<AuthStateListener> = listeners

    @MainThread
    override fun onAnonymousLogin(anonymousUid: Long) {
        // An anonymous login is recorded as InterruptState carrying the anonymous uid, not as
        // LoginState.
        state.moveToState(InterruptState(anonymousUid))
        Logger.info(TAG, "匿名登录: uid = $anonymousUid")
        scheduler.scheduleDirect { listeners.forEach { it.onAnonymousLogin(anonymousUid) } }
    }

    @MainThread
    override fun onNamedLogin(info: LoginSuccessEvent) {
        // The event is enriched before the state moves, so the stored LoginState and every
        // listener get the same event.
        val successEvent = addThirdPartyInfo(info)
        state.moveToState(LoginState(successEvent))
        Logger.info(TAG, "登录成功: uid = ${successEvent.selfInfo.uid}")
        scheduler.scheduleDirect { listeners.forEach { it.onNamedLogin(successEvent) } }
    }

    /**
     * Existing third-party info is kept as it is. Otherwise the visitor's stored info is attached
     * only if its yyUid equals the uid as a string. Example: a stored yyUid "123" with uid 123 is
     * attached. With uid 456, or with no parsed info, the stored string is cleared to "".
     */
    private fun addThirdPartyInfo(info: LoginSuccessEvent): LoginSuccessEvent {
        return if (info.thirdPartyInfo != null) {
            info
        } else {
            val thirdParty = ThirdPartyInfo.fromJson(state.thirdPartyInfo)
            if (thirdParty != null && thirdParty.yyUid == info.selfInfo.uid.toString()) {
                LoginSuccessEvent(info.selfInfo, info.isNewUser, info.credit, thirdParty)
            } else {
                state.thirdPartyInfo = ""
                info
            }
        }
    }

    /**
     * Listeners get onNamedLogin with an event that holds only the uid, with isNewUser false and
     * an empty credit.
     */
    @MainThread
    fun onCrossProcessLogin(uid: Long) {
        state.moveToState(CrossProcessLoginState(uid))
        Logger.info(TAG, "在别的进程登录成功: $uid")
        val info = LoginSuccessEvent(SelfInfo(uid), false, "")
        scheduler.scheduleDirect { listeners.forEach { it.onNamedLogin(info) } }
    }

    /**
     * Kick-off and logout both land in LogoutState; only the listener callback tells them apart.
     */
    @MainThread
    override fun onKickOff(code: KickOffCode, reason: String) {
        state.moveToState(LogoutState())
        Logger.info(TAG, "被踢下线: $reason")
        scheduler.scheduleDirect { listeners.forEach { it.onKickOff(code, reason) } }
    }

    @MainThread
    override fun onLogout() {
        state.moveToState(LogoutState())
        Logger.info(TAG, "退出登录成功")
        scheduler.scheduleDirect { listeners.forEach { it.onLogout() } }
    }

    @MainThread
    override fun onLoginInterrupt(error: LoginException) {
        // The error is kept in InterruptState and logged at error level.
        state.moveToState(InterruptState(error))
        Logger.error(TAG, "登录断开: ${error.message}")
        scheduler.scheduleDirect { listeners.forEach { it.onLoginInterrupt(error) } }
    }

    private fun notify(doSomething: (AuthStateListener) -> Unit) {
        scheduler.scheduleDirect { listeners.forEach { it.let(doSomething) } }
    }
}
