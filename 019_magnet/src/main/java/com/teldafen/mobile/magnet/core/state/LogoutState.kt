/*
 * Logged-out state that keeps the anonymous uid from any previous UidAppState. On every transition
 * it resets the stored uid to "0" and clears the credit and third-party data.
 */
package com.teldafen.mobile.magnet.core.state

internal class LogoutState : UidAppState() {

    override val isLoggedIn: Boolean
        get() = false

    override val uid: Long
        get() = 0

    override fun applyState(previous: LoginEvent, storage: StateStorage): Boolean {
        if (previous is UidAppState) {
            anonymousUid = previous.anonymousUid
        }
        storage.lastLoginUid = "0"
        storage.lastCredit = ""
        storage.thirdPartyInfo = ""
        return true
    }

    override val description: String
        get() {
            return "LOGOUT(uid=$anonymousUid)"
        }

}
