/*
 * Fans each login change out in one order: post a state object to the shared LoginSession, log it,
 * then queue the same callback for every LoginListener on the main thread. Being a LoginListener
 * itself, it can forward calls it receives. Named logins first pass through resolveThirdParty, so
 * listeners get third-party data restored from the session where it matches.
 */
package com.teldafen.mobile.magnet.core.login

import android.support.annotation.MainThread
import com.teldafen.mobile.magnet.core.log.MagnetLog
import com.teldafen.mobile.magnet.core.repo.LoginException
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo
import com.teldafen.mobile.magnet.core.state.AnonymousLoginState
import com.teldafen.mobile.magnet.core.state.LoggedInState
import com.teldafen.mobile.magnet.core.state.LoginSession
import com.teldafen.mobile.magnet.core.state.LoginStatusEvent
import com.teldafen.mobile.magnet.core.state.LogoutState
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

open class LoginEventDispatcher(
    private val tag: String,
    private val session: LoginSession,
    private val listeners: List<LoginListener>
) : LoginListener {

    /**
     * Callbacks go through this scheduler rather than being called directly, so listeners run on a
     * later main-thread turn, after the session state has been posted.
     */
    private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

    @MainThread
    override fun onAnonymousLogin(anonymousUid: Long) {
        session.post(LoginStatusEvent(anonymousUid))
        MagnetLog.info(tag, "匿名登录: uid = $anonymousUid")
        notifyListeners {
            onAnonymousLogin(anonymousUid)
        }
    }

    @MainThread
    override fun onNamedLogin(event: LoginSuccessEvent) {
        // Runs before posting so the session state and the listeners both see the same enriched
        // event.
        val enriched = resolveThirdParty(event)

        session.post(LoggedInState(enriched))
        MagnetLog.info(tag, "登录成功: ${enriched.selfInfo}")
        notifyListeners {
            onNamedLogin(enriched)
        }
    }

    /** 补全 LoginSuccessEvent 中的第三方信息：未包含时从 session 保存的数据恢复，uid 不匹配则清空保存的数据 */
    private fun resolveThirdParty(event: LoginSuccessEvent): LoginSuccessEvent {
        if (event.thirdPartyInfo != null) return event
        val cached = ThirdPartyInfo.parse(session.getThirdPartyData())
        // Example: a selfInfo uid of 1001 matches only cached data whose uid is the string "1001".
        // Stored data that fails to parse or does not match is overwritten below as well.
        if (cached != null && cached.uid == event.selfInfo.uid.toString()) {
            return event.copy(thirdPartyInfo = cached)
        }
        session.setThirdPartyData("")
        return event
    }

    @MainThread
    fun onOtherProcessLogin(uid: Long) {
        session.post(AnonymousLoginState(uid))
        MagnetLog.info(tag, "在别的进程登录成功: $uid")
        notifyListeners {
            // Listeners only get the uid here: every other SelfInfo field takes its default, with
            // isNewUser false and an empty credit.
            onNamedLogin(LoginSuccessEvent(selfInfo = SelfInfo(uid = uid), isNewUser = false, credit = ""))
        }
    }

    @MainThread
    override fun onLogout() {
        session.post(LogoutState())
        MagnetLog.info(tag, "退出登录成功")
        notifyListeners {
            onLogout()
        }
    }

    @MainThread
    override fun onLoginInterrupt(error: LoginException) {
        session.post(LoginStatusEvent(error))
        MagnetLog.error(tag, "登录断开: ${error.message}")
        notifyListeners { onLoginInterrupt(error) }
    }

    private fun notifyListeners(block: LoginListener.() -> Unit) {
        // Listeners are called in list order within one scheduled task, so an exception from one
        // listener stops the later ones in that pass.
        mainScheduler.scheduleDirect {
            listeners.forEach { it.block() }
        }
    }
}
