package com.teldafen.mobile.spdt.annotation

/**
 * Flavor区分接口，在不同渠道包，使用此接口的actual实现进行区分
 */
@SpdtExpect
interface SpdtFlavor {
    // Application id of the flavor
    val appid: String
    /**
     * Like appid, every actual implementation for a flavor must provide this value.
     */
    val resourceSuffix: String
}
