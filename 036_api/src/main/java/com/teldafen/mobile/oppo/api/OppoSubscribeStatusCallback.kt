/*
 * Delivers subscribe states as a map from string keys to booleans.
 */
package com.teldafen.mobile.oppo.api

interface OppoSubscribeStatusCallback {

    fun onResult(statusMap: Map<String, Boolean>)
}
