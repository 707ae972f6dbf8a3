/*
 * Fixed SpdtFlavor implementation whose app id and resource suffix are constants.
 */
package com.teldafen.mobile.sniperspdt.api

import com.teldafen.mobile.sniperspdt.annotation.SpdtFlavor

/**
 * The private constructor blocks creating instances outside this class.
 */
class DefaultFlavor private constructor():SpdtFlavor{

    override val appid: String  = "default"

    override val resourceSuffix: String =""
}
