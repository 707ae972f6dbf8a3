/*
 * Hands back a query outcome as a bare Int; the companion object is empty.
 */
package com.teldafen.mobile.vivo.api

interface QueryShouldShowCallback {
    fun onQueryResult(result: Int)

    companion object
}
