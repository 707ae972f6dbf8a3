/*
 * Implements the flavor interface with fixed private values, which the overriding getters return
 * unchanged; the private constructor blocks outside instantiation.
 */
package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

class DefaultFlavor private constructor() : SpdtFlavor {

    private val name: String = "default"

    private val tag: String = ""

    override val flavorName: String get() = name

    override val flavorTag: String get() = tag

}
