/*
 * Logs a named login success by writing the event's toString as Base64 without line breaks, so the
 * whole event fits on one log line; it serves as the doOnSuccess step of the login requests.
 */
package com.teldafen.mobile.magnet.southpole.repo

import android.util.Base64

import com.teldafen.mobile.magnet.core.log.Logger
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.southpole.repo.AbstractMagnetRepository.Companion.TAG

import io.reactivex.functions.Consumer

class SuccessLogConsumer(private val nameInLogger: String) :Consumer<LoginSuccessEvent>{

    override fun accept(t: LoginSuccessEvent) {
        Logger.info(TAG, "$nameInLogger success: args = ${Base64.encodeToString(
            t.toString().toByteArray(), Base64.NO_WRAP)}")
    }

}
