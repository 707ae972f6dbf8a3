/*
 * A logged-out state that records a login error or an anonymous uid. When the previous state is
 * anonymous, it merges its nonzero uid and non-null error into that state. It then returns false,
 * so the visitor keeps the old state.
 */
package com.teldafen.mobile.magnet.core.state

import com.teldafen.mobile.magnet.core.repo.LoginException

class InterruptState(var error: LoginException?) : AnonymousState() {
    override val isLogin: Boolean = false
    override val currentUid: Long = 0

    constructor(anonymousUid: Long) : this(null) {
        this.anonymousUid = anonymousUid
    }

    // Folds this state's data into an anonymous last state and keeps that one instead
    override fun onChangeState(lastState: State, store: LoginStore): Boolean {
        var result = true
        if (lastState is AnonymousState) {
            if (anonymousUid != 0L) lastState.anonymousUid = anonymousUid
            result = false
        }
        if (lastState is InterruptState) {
            if (error != null) lastState.error = error
            result = false
        }
        return result
    }

    /**
     * Includes the error message, so states that differ only in their error are not equal.
     */
    override val uniqueKey: String
        get() = "INTERRUPT(uid=$anonymousUid,error=${error?.message})"
}
