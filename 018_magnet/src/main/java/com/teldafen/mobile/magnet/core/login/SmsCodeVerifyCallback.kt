/*
 * Callback pair: onSuccess carries no data, while onFail carries an integer error code and a
 * message that may be null.
 */
package com.teldafen.mobile.magnet.core.login

interface SmsCodeVerifyCallback {

    fun onSuccess()

    fun onFail(errorCode: Int, errorMsg: String?)
}
