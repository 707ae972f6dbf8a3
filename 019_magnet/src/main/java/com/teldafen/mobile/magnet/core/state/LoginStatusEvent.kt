/*
 * Not-logged-in event that carries either an anonymous uid or a login error. It usually merges
 * these into the current state instead of replacing it.
 */
package com.teldafen.mobile.magnet.core.state

import com.teldafen.mobile.magnet.core.repo.LoginException

class LoginStatusEvent : UidAppState {

    override val isLoggedIn: Boolean
        get() = false

    override val uid: Long
        get() = 0

    var error: LoginException? = null

    constructor(e: LoginException?) {
        error = e
    }

    constructor(anonymousUid: Long) {
        this.anonymousUid = anonymousUid
    }

    /**
     * Accepted only when previous is not a UidAppState, such as LoggedInState. Example: with a
     * previous LogoutState whose anonymousUid is 0 and this event built with 42,
     * previous.anonymousUid becomes 42 and the method returns false, so the session keeps
     * LogoutState.
     */
    override fun applyState(previous: LoginEvent, storage: StateStorage): Boolean {
        var ret = true;
        if (previous is UidAppState) {
            if (anonymousUid != 0L) {
                previous.anonymousUid = anonymousUid
            }
            ret = false
        }
        if (previous is LoginStatusEvent) {
            if (error != null) {
                previous.error = error
            }
            ret = false
        }
        return ret
    }

    override val description: String
        get() {
            return "INTERRUPT(uid=$anonymousUid,error=${error?.message})"
        }

}
