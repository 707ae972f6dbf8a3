/*
 * Delivers anchor rank data as a nullable string, or a nullable error message.
 */
package com.teldafen.mobile.vivo.api

interface IAnchorRankCallback {
    fun onSuccess(data: String?)

    fun onFail(error: String?)
}
