/*
 * Login state built from a successful login result. Applying it saves the uid, credit and
 * third-party JSON into StateStorage and always accepts the transition.
 */
package com.teldafen.mobile.magnet.core.state

import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.core.repo.SelfInfo
import com.teldafen.mobile.magnet.core.repo.ThirdPartyInfo

class LoggedInState(private val loginResult: LoginSuccessEvent) : LoginEvent() {

    override val isLoggedIn: Boolean
        get() = true

    override val uid: Long = loginResult.selfInfo.uid

    val isRemember: Boolean = loginResult.isNewUser

    val userInfo: SelfInfo = loginResult.selfInfo

    val thirdPartyInfo: ThirdPartyInfo? = loginResult.thirdPartyInfo

    override fun applyState(previous: LoginEvent, storage: StateStorage): Boolean {
        storage.lastLoginUid = uid.toString()
        storage.lastCredit = loginResult.credit
        storage.thirdPartyInfo = ThirdPartyInfo.toJson(thirdPartyInfo)
        return true
    }

    /**
     * LoginEvent equality compares descriptions, so two LoggedInState objects with the same uid
     * are equal. LoginSession then skips the second one and does not rewrite its credit.
     */
    override val description: String = "Login(uid=$uid)"

}
