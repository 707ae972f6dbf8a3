/*
 * Wraps the session totals; data and either field may be null.
 */
package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 本场收礼总数与总美豆
 */
data class UserReceivedGiftSumBean(val data: Sum?) {
    data class Sum(val giftCount: Long?, val score: Long?)
}
