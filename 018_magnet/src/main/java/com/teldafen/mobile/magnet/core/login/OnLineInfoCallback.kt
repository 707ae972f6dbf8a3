/*
 * Receives an online-info result: the info, or an error code with an optional message.
 */
package com.teldafen.mobile.magnet.core.login

import com.teldafen.mobile.magnet.core.repo.OnLineInfo

interface OnLineInfoCallback {
    fun onSuccess(info: OnLineInfo)
    fun onFail(errorCode: Int, errorMsg: String?)
}
