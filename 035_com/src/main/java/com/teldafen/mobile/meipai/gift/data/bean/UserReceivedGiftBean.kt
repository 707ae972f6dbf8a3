package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 本场收礼明细
 */
data class UserReceivedGiftBean(val data: List<UserReceivedGiftItemBean>?)
