/*
 * Contract for the gift core. It loads gift and barrage configuration, sends paid or package gifts
 * to a uid with extra key/value info, queries the package, resets data, and returns a weekly gift
 * tip for a gift type.
 */
package com.teldafen.mobile.meipai.gift.core

/**
 * 麦拍礼物：礼物配置、弹幕权限、送付费/包裹礼物、包裹查询
 */
interface IMPGiftCore {
    fun onQueryGiftConfig()

    fun onQueryBarrageConfig()

    fun sendGift(type: Int, toUid: Long, amount: Int, group: Int, extendInfo: Map<String, String>)

    fun resetData()

    fun sendPackageGift(type: Int, toUid: Long, amount: Int, extendInfo: Map<String, String>)

    fun queryPackageGift(extendInfo: MutableMap<String, String>)

    fun findWeekGiftTip(type: Int): String
}
