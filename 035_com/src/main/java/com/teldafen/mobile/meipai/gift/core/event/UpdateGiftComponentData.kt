/*
 * Immutable event holding one update flag and nothing else.
 */
package com.teldafen.mobile.meipai.gift.core.event

data class UpdateGiftComponentData(
    val update: Boolean
)
