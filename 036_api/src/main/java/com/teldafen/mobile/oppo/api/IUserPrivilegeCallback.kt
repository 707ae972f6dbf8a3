/*
 * Delivers a privilege result: nullable data on success, nullable error on failure.
 */
package com.teldafen.mobile.oppo.api

interface IUserPrivilegeCallback {

    fun onSuccess(data: String?)

    fun onFail(error: String?)
}
