/*
 * Forwards a failed request's RequestError to the homepage list Single, so subscribers see network
 * failures through onError.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener

import io.reactivex.SingleEmitter

internal class MeipaiSlipChannelInfoCoreRequestHomepageListClosure1x2 (private val emitter: SingleEmitter<List<MeipaiHomepageInfo>>)
    : ResponseErrorListener {

    override fun onErrorResponse(requestError: RequestError) {
        emitter.onError(requestError)
    }
}
