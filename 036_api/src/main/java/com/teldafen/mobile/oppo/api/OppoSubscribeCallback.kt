/*
 * Reports as a single boolean whether a subscribe request succeeded.
 */
package com.teldafen.mobile.oppo.api

interface OppoSubscribeCallback {

    fun onResult(success: Boolean)
}
