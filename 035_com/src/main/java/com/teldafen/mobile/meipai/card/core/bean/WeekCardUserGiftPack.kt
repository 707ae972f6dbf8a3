package com.teldafen.mobile.meipai.card.core.bean

/**
 * 用户已购买的卡：id 为 0 表示未购买；已领取价值/总价值，剩余天数，今日礼包。
 */
data class WeekCardUserGiftPack(
        var id: Int = 0,
        var receivePrice: Long = 0,
        var stagesPrice: Long = 0,
        var remainingDay: Int = 0,
        var dayGiftPack: WeekCardGiftInfo = WeekCardGiftInfo(),
        var defaultGiftPic: String = ""
)
