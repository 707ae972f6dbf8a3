/*
 * When the HTTP layer reports a request error, fails the Single that was waiting for the response,
 * passing that error along.
 */
package com.teldafen.mobile.meipai.config

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import io.reactivex.SingleEmitter

internal class MPLiveRemoteConfigRepoResponseErrorListener(private val emitter: SingleEmitter<*>) : ResponseErrorListener {
    override fun onErrorResponse(it: RequestError) {
        emitter.onError(it)
    }
}
