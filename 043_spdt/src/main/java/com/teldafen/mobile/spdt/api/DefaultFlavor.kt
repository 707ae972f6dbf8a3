/*
 * Provides a default SpdtFlavor implementation whose properties return fixed values.
 */
package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

// SpdtFlavor的默认实现
class DefaultFlavor: SpdtFlavor {
    /**
     * Private, so no code outside this class can create an instance.
     */
    private constructor()
    override val appid: String = "default"
    override val resourceSuffix: String = ""
}
