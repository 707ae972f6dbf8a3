/*
 * Logged-in state carrying a uid. It inherits the anonymous uid from any previous UidAppState,
 * always accepts the transition and leaves StateStorage untouched.
 */
package com.teldafen.mobile.magnet.core.state

class AnonymousLoginState(override val uid: Long) : UidAppState() {

    override val isLoggedIn: Boolean
        get() = true

    override fun applyState(previous: LoginEvent, storage: StateStorage): Boolean {
        if (previous is UidAppState) {
            anonymousUid = previous.anonymousUid
        }
        return true
    }

    override val description: String
        get() {
            return "CrossProcess(uid=$uid)"
        }

}
