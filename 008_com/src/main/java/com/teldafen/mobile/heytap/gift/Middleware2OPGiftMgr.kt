package com.teldafen.mobile.heytap.gift

/**
 * 礼物栏与外部（网页、任务）之间的中间层：外部指定要选中的礼物，礼物栏打开时按它选中。
 */
class Middleware2OPGiftMgr private constructor() {

    companion object {
        val instances: Middleware2OPGiftMgr by lazy { Middleware2OPGiftMgr() }
    }

    /** 是否由外部指定了礼物 */
    var isAssignGift = false

    /** 外部指定的礼物 id，0 为未指定 */
    var assignGiftId = 0
        private set

    /** 大转盘页面要求选中的礼物 */
    fun dealWithTurntableGiftSelectRecorder(giftId: Int) {
        assignGiftId = giftId
    }
}
