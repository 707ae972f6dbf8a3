/*
 * Receives verification outcomes; each method defaults to doing nothing, so implementers override
 * only the ones they need.
 */
package com.teldafen.mobile.heytap.api

interface YYVerifiedCallback {
    fun onSucess() {}
    fun onCancel() {}
    fun onFail() {}
}
