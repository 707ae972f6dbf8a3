/*
 * Adapts a ResponseErrorListener to an RxJava SingleEmitter, so an HTTP error response fails the
 * Single.
 */
package com.teldafen.mobile.meipai.subscribe

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import io.reactivex.SingleEmitter

private class BasicRequestErrorListener(private val emitter: SingleEmitter<*>) :
    ResponseErrorListener {
    override fun onErrorResponse(error: RequestError) {
        emitter.onError(error)
    }
}
