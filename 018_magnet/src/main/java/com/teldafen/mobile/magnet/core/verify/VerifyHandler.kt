/*
 * Handles a list of pending verification steps, given a callback to finish login.
 */
package com.teldafen.mobile.magnet.core.verify

interface VerifyHandler {

    fun handle(verify: List<NextVerify>, callback: FinishVerifyCallback)

}
