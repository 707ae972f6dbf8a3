/*
 * Queries an anchor's gift totals or gift list for one live session; each call returns a Single of
 * the raw response protocol.
 */
package com.teldafen.mobile.meipai.gift.core

import io.reactivex.Single

/**
 * 主播本场直播的收礼：总数与总美豆、送礼明细
 */
interface IMeiPaiAnchorGiftCore {
    fun getGiftInfo(anchorUid: Long, liveId: String?): Single<MeiPaiAnchorGiftProtocols.PMeipaiAnchorGiftRsp>

    fun getGiftListInfo(anchorUid: Long, liveId: String?): Single<MeiPaiAnchorGiftListProtocols.PMeipaiAnchorGiftListRsp>
}
