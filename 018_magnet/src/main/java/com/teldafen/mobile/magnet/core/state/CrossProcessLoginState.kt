/*
 * A logged-in state identified only by its uid. Entering it always succeeds, and it keeps the
 * anonymous uid of an anonymous previous state.
 */
package com.teldafen.mobile.magnet.core.state

class CrossProcessLoginState(uid: Long) : AnonymousState() {
    override val isLogin: Boolean = true
    override val currentUid: Long = uid
    override val uniqueKey: String = "CrossProcess(uid=$uid)"
    override fun onChangeState(lastState: State, store: LoginStore): Boolean {
        if (lastState is AnonymousState) {
            anonymousUid = lastState.anonymousUid
        }
        return true
    }
}
