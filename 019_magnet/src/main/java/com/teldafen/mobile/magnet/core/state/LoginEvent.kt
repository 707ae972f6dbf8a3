/*
 * Base type for session states. applyState reports whether a transition from the previous state is
 * accepted, and equality and hashing use only the description text.
 */
package com.teldafen.mobile.magnet.core.state

abstract class LoginEvent {

    abstract val isLoggedIn: Boolean
    abstract val uid: Long
    abstract val description: String

    abstract fun applyState(previous: LoginEvent, storage: StateStorage): Boolean

    override fun toString(): String {
        return description
    }

    override fun equals(other: Any?): Boolean {
        return if (other is LoginEvent) {
            other.description == description
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }

}
