/*
 * Passes a Throwable from the result subscription to the Single emitter as its error, which ends
 * that Single.
 */
package com.teldafen.mobile.magnet.southpole.auth

import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val emitter: SingleEmitter<AuthorizedResult>) : Consumer<Throwable> {
    override fun accept(cause: Throwable) {
        emitter.onError(cause)
    }
}
