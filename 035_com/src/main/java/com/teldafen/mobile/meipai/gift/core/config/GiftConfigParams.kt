package com.teldafen.mobile.meipai.gift.core.config

import com.yymobile.core.gift.config.bean.GiftConfigBean

/**
 * 礼物配置文件(xml)的下载与解析参数
 *
 * @param noNeedParaser 无需(或无法)解析：url 为空、下载失败或沿用已解析的配置
 */
data class GiftConfigParams(
        val url: String,
        val moduleId: Int,
        val filePath: String,
        var noNeedParaser: Boolean = false
) {
    /** 已下载失败重试的次数 */
    var downLoadCount = 0

    /** 礼物 id -> 配置 */
    var mAllGiftConfig: MutableMap<Int, GiftConfigBean> = mutableMapOf()
}
