/*
 * Contract for opening a verification screen and checking whether the account is verified.
 */
package com.teldafen.mobile.heytap.api

import android.content.Context

interface YY2OPVerifiedAction {
    fun showVerifiedActivity(context: Context, callback: YYVerifiedCallback?)
    fun isVerifiedAccount():Boolean
}
