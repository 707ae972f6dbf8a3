/*
 * Implements the flavor contract with fixed name and suffix values.
 */
package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

/**
 * The private constructor means only code inside this class can create instances.
 */
class DefaultSpdtFlavor private constructor() : SpdtFlavor {
    override val name: String = "default"
    override val suffix: String = ""
}
