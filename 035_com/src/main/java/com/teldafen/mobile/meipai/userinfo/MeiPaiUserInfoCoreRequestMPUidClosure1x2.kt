/*
 * Singleton error listener for the MP uid request that logs the RequestError and then throws it
 * back to whoever called onErrorResponse.
 */
package com.teldafen.mobile.meipai.userinfo

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

internal object MeiPaiUserInfoCoreRequestMPUidClosure1x2 : ResponseErrorListener {

    override fun onErrorResponse(it: RequestError) {
        MLog.error("MeiPaiUserInfoCore", "requestMPUid: error = $it")
        throw it
    }
}
