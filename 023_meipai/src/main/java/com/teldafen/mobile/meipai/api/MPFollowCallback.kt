/*
 * Callback with a single argumentless method that is called when a follow status changes.
 */
package com.teldafen.mobile.meipai.api

interface MPFollowCallback {
    fun followStatusChange()
}
