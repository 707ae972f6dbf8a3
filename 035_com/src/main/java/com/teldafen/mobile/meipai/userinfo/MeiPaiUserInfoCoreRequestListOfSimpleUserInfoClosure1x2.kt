/*
 * Error listener for the simple-user-info list request. It logs the RequestError and passes it
 * unchanged to the emitter as the Single's error.
 */
package com.teldafen.mobile.meipai.userinfo

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog
import io.reactivex.SingleEmitter

/**
 * The star projection lets one listener serve an emitter of any element type.
 */
internal class MeiPaiUserInfoCoreRequestListOfSimpleUserInfoClosure1x2(private val emitter: SingleEmitter<*>) : ResponseErrorListener {

    override fun onErrorResponse(it: RequestError) {
        MLog.error("MeiPaiUserInfoCore", "requestListOfSimpleUserInfo: error = $it")
        emitter.onError(it)
    }
}
