/*
 * Passes the first AuthorizedResult read from BUS to the Single emitter as its success value,
 * which completes the Single.
 */
package com.teldafen.mobile.magnet.southpole.auth

import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class SuccessConsumer(private val emitter: SingleEmitter<AuthorizedResult>) : Consumer<AuthorizedResult> {
    override fun accept(result: AuthorizedResult) {
        emitter.onSuccess(result)
    }
}
