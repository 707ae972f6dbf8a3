/*
 * A logged-out state that keeps the anonymous uid of an anonymous previous state. It resets the
 * stored uid to "0", clears credit and third-party info, and always accepts the switch.
 */
package com.teldafen.mobile.magnet.core.state

class LogoutState : AnonymousState() {
    override val isLogin: Boolean = false
    override val currentUid: Long = 0

    override fun onChangeState(lastState: State, store: LoginStore): Boolean {
        if (lastState is AnonymousState) {
            anonymousUid = lastState.anonymousUid
        }
        store.lastLoginUid = "0"
        store.lastCredit = ""
        store.thirdPartyInfo = ""
        return true
    }

    override val uniqueKey: String
        get() = "LOGOUT(uid=$anonymousUid)"
}
