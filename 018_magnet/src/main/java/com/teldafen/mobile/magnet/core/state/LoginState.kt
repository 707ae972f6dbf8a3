/*
 * A logged-in state built from a login success event. Entering it always succeeds after it saves
 * the uid, credit and third-party JSON to the store, so they outlive the process.
 */
package com.teldafen.mobile.magnet.core.state

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo

class LoginState(private val actual: LoginSuccessEvent) : State() {
    override val isLogin: Boolean = true
    override val currentUid: Long = actual.selfInfo.uid
    val isNewUser: Boolean = actual.isNewUser
    val selfInfo: SelfInfo = actual.selfInfo
    val thirdPartyInfo: ThirdPartyInfo? = actual.thirdPartyInfo
    override val uniqueKey: String
        get() = "Login(uid=$currentUid)"

    override fun onChangeState(lastState: State, store: LoginStore): Boolean {
        // Stored as text because the store holds only strings; the visitor parses it back to a
        // Long, or 0 on failure.
        store.lastLoginUid = "" + currentUid
        store.lastCredit = actual.credit
        store.thirdPartyInfo = ThirdPartyInfo.toJson(thirdPartyInfo)
        return true
    }
}
