/*
 * Supplies an SpdtFlavor whose name and suffix are fixed constants; the private constructor blocks
 * construction from outside the class.
 */
package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

/**
 * 默认的 Flavor：名称为 "default"，后缀为空
 */
class DefaultSpdtFlavor private constructor() : SpdtFlavor {

    private val name: String = "default"
    private val suffix: String = ""

    override fun flavorName(): String = name

    override fun flavorSuffix(): String = suffix
}
