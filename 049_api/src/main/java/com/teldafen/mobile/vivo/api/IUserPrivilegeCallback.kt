/*
 * Delivers user privilege data as a nullable string, or a nullable error message.
 */
package com.teldafen.mobile.vivo.api

interface IUserPrivilegeCallback {
    fun onSuccess(data: String?)

    fun onFail(error: String?)
}
