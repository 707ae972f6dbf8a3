/*
 * Routes info, error and debug messages to the installed MagnetLogger, or to android Log when none
 * is set.
 */
package com.teldafen.mobile.magnet.core.log

import android.util.Log

/**
 * Magnet 内部日志：有 [MagnetLogger] 时交给它，否则写 android Log。tag 前缀为 logTag。
 */
object Logger {

    /**
     * Volatile, so a logger or tag set on one thread is seen by logging calls on other threads.
     */
    @Volatile
    private var logger: MagnetLogger? = null

    @Volatile
    private var logTag = "Magnet"

    fun setLogger(logger: MagnetLogger?) {
        this.logger = logger
    }

    fun setLogTag(tag: String) {
        logTag = tag
    }

    fun info(tag: String, msg: String) {
        logger?.info(logTag + tag, msg) ?: Log.i(logTag + tag, msg)
    }

    fun error(tag: String, msg: String) {
        logger?.error(logTag + tag, msg) ?: Log.e(logTag + tag, msg)
    }

    fun debug(tag: String, msg: String) {
        logger?.debug(logTag + tag, msg) ?: Log.d(logTag + tag, msg)
    }
}
