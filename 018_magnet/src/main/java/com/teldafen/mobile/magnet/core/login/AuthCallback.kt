package com.teldafen.mobile.magnet.core.login

/**
 * Both callbacks have empty default bodies, so implementers override only the ones they need.
 */
interface AuthCallback {

    /**
     * the callback of login
     *
     * @param yyUid this user's yy uid
     * @param ticket login ticket
     * @param isNewUser whether this user is a new user
     */
    fun onSuccess(yyUid: Long,
                  ticket: String,
                  isNewUser: Boolean) {
    }

    /**
     * reason can be null when the failure carries no message.
     */
    fun onFail(reason: String?) {
    }
}
