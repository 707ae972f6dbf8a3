/*
 * Routes library logging through a replaceable printer, prefixing each sub-tag with the shared
 * tag, so "Auth" is printed under "MagnetAuth".
 */
package com.teldafen.mobile.magnet.core.log

import android.util.Log

object MagnetLog: LogPrinter {

    var tag = "Magnet"

    /**
     * Defaults to Android Log; setting this to null silences every call, since each forwards
     * through a safe call.
     */
    var printer: LogPrinter? = object: LogPrinter {
        override fun info(subTag: String, message: String) {
            Log.i(subTag, message)
        }

        override fun error(subTag: String, message: String) {
            Log.e(subTag, message)
        }

        override fun debug(subTag: String, message: String) {
            Log.d(subTag, message)
        }
    }

    override fun info(subTag: String, message: String) {
        printer?.info(tag + subTag, message)
    }

    override fun error(subTag: String, message: String) {
        printer?.error(tag + subTag, message)
    }

    override fun debug(subTag: String, message: String) {
        printer?.debug(tag + subTag, message)
    }
}
