/*
 * Contract for sinks that print info, error and debug messages per sub-tag.
 */
package com.teldafen.mobile.magnet.core.log

interface LogPrinter {
    fun info(subTag: String, message: String)
    fun error(subTag: String, message: String)
    fun debug(subTag: String, message: String)
}
