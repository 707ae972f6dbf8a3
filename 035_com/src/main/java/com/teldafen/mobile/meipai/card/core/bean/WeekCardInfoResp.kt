package com.teldafen.mobile.meipai.card.core.bean

/**
 * 周卡、月卡信息和规则说明。
 */
data class WeekCardInfoResp(
        var code: Int = 0,
        var msg: String = "",
        var week: PackData = PackData(),
        var month: PackData = PackData(),
        var description: List<String> = listOf()
)
