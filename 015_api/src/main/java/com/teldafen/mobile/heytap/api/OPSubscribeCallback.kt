/*
 * Reports whether a subscribe request succeeded as a single Boolean.
 */
package com.teldafen.mobile.heytap.api

interface OPSubscribeCallback {
    fun onResult(success: Boolean)
}
