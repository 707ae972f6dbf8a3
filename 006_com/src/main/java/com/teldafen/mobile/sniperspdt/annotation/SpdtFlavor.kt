package com.teldafen.mobile.sniperspdt.annotation

/**
 * Implementers must override both properties, since neither has a default value here.
 */
@SpdtExpect
interface SpdtFlavor {
    /**
     * Id of the app this flavor belongs to
     * */
    val appid: String

    /**
     * Suffix for the app's resources
     * */
    val resourceSuffix : String

}
