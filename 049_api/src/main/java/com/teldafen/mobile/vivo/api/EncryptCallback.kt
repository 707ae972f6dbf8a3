/*
 * Reports either the encrypted sequence string or the exception that stopped it.
 */
package com.teldafen.mobile.vivo.api

interface EncryptCallback {
    fun onResult(encryptSequence: String)

    fun onFail(e: Exception)
}
