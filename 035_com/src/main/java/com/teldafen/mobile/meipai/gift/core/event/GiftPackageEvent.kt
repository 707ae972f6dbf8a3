/*
 * Immutable event bundling the backpack's remaining gifts with the id and type of the gift just
 * sent and its refresh and remove flags.
 */
package com.teldafen.mobile.meipai.gift.core.event

import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean

/**
 * 礼物背包数据
 *
 */
data class GiftPackageEvent(
    val isRefresh: Boolean,              //是否刷新礼物
    val currentGiftId: Int,              //当前赠送的礼物id
    val currentGiftType: Int,            //当前赠送的礼物类型
    val isRemove: Boolean,               //是否移除该礼物
    val giftPackageList: List<GiftMaterialBean>,        //背包剩余的礼物
    val detailInfo: Map<String, String>
) {
    /**
     * The printed text leaves out currentGiftType and detailInfo.
     */
    override fun toString(): String {
        return "GiftPackageEvent(isRefresh=$isRefresh, currentGiftId=$currentGiftId," +
                " isRemove=$isRemove, giftPackageList=$giftPackageList)"
    }
}
