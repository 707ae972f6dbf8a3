/*
 * Returns subscribe status as a map of String keys to Boolean flags.
 */
package com.teldafen.mobile.heytap.api

interface OPSubscribeStatusCallback{
    fun onResult(statusMap: Map<String, Boolean>)
}
