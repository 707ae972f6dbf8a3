/*
 * Base for states that carry an anonymous uid, which is zero until set.
 */
package com.teldafen.mobile.magnet.core.state

abstract class AnonymousState : State() {
    var anonymousUid: Long = 0L
}
