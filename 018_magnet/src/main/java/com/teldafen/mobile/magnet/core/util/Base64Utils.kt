/*
 * Wraps android Base64 encoding; NO_WRAP output has no line breaks.
 */
package com.teldafen.mobile.magnet.core.util

import android.util.Base64

object Base64Utils {

    const val NO_WRAP = Base64.NO_WRAP

    fun encodeToString(input: ByteArray, flags: Int): String = Base64.encodeToString(input, flags)
}
