/*
 * Login failure for a failed verification, with an integer error code.
 */
package com.teldafen.mobile.magnet.core.repo

class LoginVerifyFailed(val errorCode: Int, message: String?) : LoginException(message)
