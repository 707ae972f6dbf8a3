/*
 * Holds three display times, one per corner, each defaulting to 10.
 */
package com.teldafen.mobile.meipai.config.data

data class MPExtensibleShowTimeConfig(
        val leftTopShowTime: Int = 10,
        val rightTopShowTime: Int = 10,
        val rightBottomShowTime: Int = 10
)
