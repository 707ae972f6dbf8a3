package com.teldafen.mobile.meipai.card.core.bean

/**
 * 可购买的周卡/月卡礼包：价格、立即到账部分与分期领取部分、神秘礼物。
 */
data class WeekCardPack(
        var price: Long = 0,
        var atOncePrice: Long = 0,
        var byStagesPrice: Long = 0,
        var secrecyPack: WeekCardGiftInfo = WeekCardGiftInfo(),
        var atOnce: List<WeekCardGiftInfo> = listOf()
)
