/*
 * Receives login lifecycle callbacks on the main thread, records each transition in the shared
 * LoginStateVisitor, logs it, and then forwards the same callback to every registered listener.
 * The state is updated synchronously before the listener call is posted, so listeners run after
 * the move has been made. Forwarding goes through scheduleDirect on the main-thread scheduler, so
 * listeners run in a later main-loop turn rather than inside the caller's stack. Named logins are
 * first merged with saved third-party info.
 */
package com.teldafen.mobile.magnet.core.login

import android.support.annotation.MainThread
import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo
import com.teldafen.mobile.magnet.core.state.CrossProcessLoginState
import com.teldafen.mobile.magnet.core.state.InterruptState
import com.teldafen.mobile.magnet.core.state.LoginState
import com.teldafen.mobile.magnet.core.state.LoginStateVisitor
import com.teldafen.mobile.magnet.core.state.LogoutState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 处理登录的上下游任务
 */
internal class GlobalLoginAnnouncer(private val TAG: String, private val state: LoginStateVisitor, private val listeners: List<AuthStateListener>) : AuthStateListener {
    //调用监听的逻辑，都在Main线程处理
    private val scheduler = AndroidSchedulers.mainThread()
    @MainThread
    override fun onAnonymousLogin(anonymousUid: Long) {
        // An anonymous login is stored as an InterruptState carrying the uid, not as a LoginState.
        state.moveToState(InterruptState(anonymousUid))
        Logger.info(TAG, "匿名登录: uid = $anonymousUid")
        scheduler.scheduleDirect { listeners.forEach { it.onAnonymousLogin(anonymousUid) } }
    }

    @MainThread
    override fun onNamedLogin(info: LoginSuccessEvent) {
        // The merge runs before moveToState so the stored LoginState and the listeners receive the
        // same event.
        val successEvent = addThirdPartyInfo(info)
        state.moveToState(LoginState(successEvent))
        Logger.info(TAG, "登录成功: $successEvent")
        scheduler.scheduleDirect { listeners.forEach { it.onNamedLogin(successEvent) } }
    }

    /**
     * 没有第三方信息时，补上已保存且uid一致的第三方信息，否则清除已保存的信息
     */
    private fun addThirdPartyInfo(info: LoginSuccessEvent): LoginSuccessEvent {
        return if (info.thirdPartyInfo != null) {
            info
        } else {
            val thirdParty = ThirdPartyInfo.fromJson(state.thirdPartyInfo)
            // Saved info is reused only when its yyUid string equals the uid as text; for example,
            // uid 12345 matches yyUid "12345".
            if (thirdParty != null && thirdParty.yyUid == info.selfInfo.uid.toString()) {
                LoginSuccessEvent(info.selfInfo, info.isNewUser, info.credit, thirdParty)
            } else {
                // On a uid mismatch or unparseable saved data, the saved third-party value is
                // cleared so it is not carried to another account.
                state.thirdPartyInfo = ""
                info
            }
        }
    }

    @MainThread
    fun onCrossProcessLogin(uid: Long) {
        state.moveToState(CrossProcessLoginState(uid))
        Logger.info(TAG, "在别的进程登录成功: $uid")
        // Listeners receive a minimal event built only from the uid, marked as not a new user and
        // with no third-party info.
        scheduler.scheduleDirect { listeners.forEach { it.onNamedLogin(LoginSuccessEvent(SelfInfo(uid), false, "")) } }
    }

    @MainThread
    override fun onLogout() {
        state.moveToState(LogoutState())
        Logger.info(TAG, "退出登录成功")
        scheduler.scheduleDirect { listeners.forEach { it.onLogout() } }
    }

    @MainThread
    override fun onLoginInterrupt(error: LoginException) {
        state.moveToState(InterruptState(error))
        // Interrupts are logged at error level, unlike the other transitions.
        Logger.error(TAG, "登录断开: ${error.message}")
        scheduler.scheduleDirect { listeners.forEach { it.onLoginInterrupt(error) } }
    }

    private fun notify(doSomething: AuthStateListener.() -> Unit) {
        scheduler.scheduleDirect {
            listeners.forEach { doSomething(it) }
        }
    }
}
