package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 一条收礼：送礼者、礼物、数量与单价(美豆)
 *
 * @param sex "0" 为女
 */
data class UserReceivedGiftItemBean(
        val uid: Long,
        val nick: String?,
        val portrait: String?,
        val sex: String?,
        val presentName: String?,
        val count: String?,
        val price: Long
)
