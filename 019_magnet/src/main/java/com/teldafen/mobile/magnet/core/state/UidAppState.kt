package com.teldafen.mobile.magnet.core.state

/**
 * Base for states that hand anonymousUid along through applyState.
 */
abstract class UidAppState : LoginEvent() {

    /*
     * Uid carried over between state transitions
     */
    var anonymousUid = 0L

}
