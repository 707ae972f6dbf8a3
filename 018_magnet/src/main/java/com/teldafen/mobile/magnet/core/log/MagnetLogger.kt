/*
 * Declares tagged info, error and debug logging calls.
 */
package com.teldafen.mobile.magnet.core.log

interface MagnetLogger {

    fun info(tag: String, msg: String)

    fun error(tag: String, msg: String)

    fun debug(tag: String, msg: String)

}
