/*
 * Third-party settings, where the infix String.and turns two strings into a MagnetSource.
 */
package com.teldafen.mobile.magnet.core.init

interface ThirdPartyConfig {

    var source: MagnetSource

    var appKey: String

    infix fun String.and(subSource: String): MagnetSource

}
