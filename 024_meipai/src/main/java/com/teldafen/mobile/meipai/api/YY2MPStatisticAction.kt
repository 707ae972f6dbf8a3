package com.teldafen.mobile.meipai.api

/**
 * 定义CI做为主APP 给三方APP调用的接口统计
 */
interface YY2MPStatisticAction {

    /**
     * 退出直播间统计
     * @param extendInfo 扩展缓存(MAP)
     */
    fun exitLiveRoom(
        myMPUid: Long,
        anchorMPUid: Long,
        duration: Long,
        from: Int,
        actId: String,
        extendInfo: Map<String, String>
    )

    /**
     * 送礼统计
     * @param giftMoney 礼物价格
     * @param extendInfo 扩展缓存(MAP)
     */
    fun sendGiftLiveRoom(
        myMPUid: Long,
        anchorMPUid: Long,
        giftMoney: Int,
        from: Int,
        actId: String,
        extendInfo: Map<String, String>
    )

    /**
     * 评论
     * @param extendInfo 扩展缓存(MAP)
     */
    fun commentLiveRoom(
        myMPUid: Long,
        anchorMPUid: Long,
        from: Int,
        actId: String,
        extendInfo: Map<String, String>
    )

    /**
     * 拨打电话
     * @param extendInfo 扩展缓存(MAP)
     */
    fun playCall(
        from: Int,
        anchorMPUid: Long,
        actId: String,
        extendInfo: Map<String, String>
    )
}
