/*
 * Two-way result callback for a permission request: onPass or onFail.
 */
package com.teldafen.mobile.meipai.api

interface GetPermissionListener {
    fun onPass()

    fun onFail()
}
