/*
 * Immutable event pairing a result code with a resulting number.
 */
package com.teldafen.mobile.meipai.gift.core.event

data class PopularityGiftNumberChangeEvent(
    val resultCode: Int,
    val resultNumber: Int
)
