package com.teldafen.mobile.heytap.gift.vm

/** 主播 AR 礼物的锁等级与当前等级已送数 */
data class ARGiftInfo(val type: Int, val level: Int, val curLevelGiftSetNum: Int)
