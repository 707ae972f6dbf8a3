/*
 * Delivers third-party info as a nullable String, or an Exception on failure.
 */
package com.teldafen.mobile.heytap.api

interface OpenThirdPartyInfoCallback {
    fun onResult(info: String?)

    fun onFail(e: Exception)
}
