/*
 * Callback pair: onSuccess carries an account-exists flag, while onFail carries an error message
 * that may be null.
 */
package com.teldafen.mobile.magnet.core.login

interface SmsCodeCallback {

    fun onSuccess(accountExist: Boolean)

    fun onFail(errorMsg: String?)
}
