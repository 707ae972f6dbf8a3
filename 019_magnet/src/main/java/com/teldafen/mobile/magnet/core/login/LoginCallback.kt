/*
 * Receives one login outcome; both methods do nothing unless overridden.
 */
package com.teldafen.mobile.magnet.core.login

interface LoginCallback {
    fun onSuccess(yyUid: Long, ticket: String, isNewUser: Boolean) {}
    fun onFail(reason: String?) {}
}
