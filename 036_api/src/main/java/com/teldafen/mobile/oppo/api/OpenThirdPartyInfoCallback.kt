/*
 * Returns a fetched info string, possibly null, or the exception that failed.
 */
package com.teldafen.mobile.oppo.api

interface OpenThirdPartyInfoCallback {
    fun onResult(info: String?)

    fun onFail(e: Exception)
}
