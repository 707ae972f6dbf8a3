/*
 * Pairs a card's sale offer with the user's own purchase state for that card.
 */
package com.teldafen.mobile.meipai.card.core.bean

data class PackData(
        var giftPack: WeekCardPack = WeekCardPack(),
        var userPack: WeekCardUserGiftPack = WeekCardUserGiftPack()
)
