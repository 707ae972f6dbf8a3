/*
 * Declares one method returning channel records, each pairing two Long ids with an avatar string
 * and a display name.
 */
package com.teldafen.mobile.heytap.api

interface OP2YYSwipeTipsAction {


    /**
     * 获取游客初始频道号
     */
    fun getSwipeDefaultData(): List<OPSlipChannelInfo>

    /**
     * 游客滑动频道配置信息 包含频道头像 名称
     *
     */
    data class OPSlipChannelInfo(
        val sid: Long,
        val ssid: Long,
        val avatar: String,
        val name: String
    )
}
