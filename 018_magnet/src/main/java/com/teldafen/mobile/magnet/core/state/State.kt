/*
 * Base of the login states. Equality, hashCode and toString all use uniqueKey, so states with the
 * same key count as one and moveToState ignores a switch between them.
 */
package com.teldafen.mobile.magnet.core.state

abstract class State {
    abstract val isLogin: Boolean
    abstract val currentUid: Long
    /**
     * Called before the switch with the outgoing state; returning false keeps that state.
     */
    abstract fun onChangeState(lastState: State, store: LoginStore): Boolean
    abstract val uniqueKey: String
    override fun toString(): String = uniqueKey
    override fun equals(other: Any?): Boolean = when (other) {
        is State -> other.uniqueKey == uniqueKey
        else -> false
    }

    override fun hashCode(): Int = uniqueKey.hashCode()
}
