package com.teldafen.mobile.spdt.annotation

/**
 * 本文件说明： Flavor 定义
 *
 */
// 定义SpdtFlavor接口，完成对Flavor的定义
@SpdtExpect
interface SpdtFlavor {

    /**
     * 例如：default
     */
    fun flavorName(): String

    /**
     * 例如：""
     */
    fun flavorSuffix(): String
}
