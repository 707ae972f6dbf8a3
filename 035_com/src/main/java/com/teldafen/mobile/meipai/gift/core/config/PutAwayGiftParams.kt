/*
 * Holds a module id, the raw put-away list strings and the gift config beans built for them;
 * toString reports only the bean count.
 */
package com.teldafen.mobile.meipai.gift.core.config

import com.yymobile.core.gift.config.bean.GiftConfigBean

/**
 * 上架礼物列表(配置响应 mInfo)的解析结果
 */
class PutAwayGiftParams {
    var moduleId = 0
    var putAwayGiftList: List<String>? = null
    var giftItemList: MutableList<GiftConfigBean> = mutableListOf()

    override fun toString() = "PutAwayGiftParams(moduleId=$moduleId, gifts=${giftItemList.size})"
}
