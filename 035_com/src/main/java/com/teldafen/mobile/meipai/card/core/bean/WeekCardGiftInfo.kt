package com.teldafen.mobile.meipai.card.core.bean

/**
 * 礼包里的一种礼物：targetId 为已领取的礼物 id（0 表示今日未领取）。
 */
data class WeekCardGiftInfo(
        var id: Long = 0,
        var targetId: Long = 0,
        var name: String = "",
        var pic: String = "",
        var num: Int = 0
)
