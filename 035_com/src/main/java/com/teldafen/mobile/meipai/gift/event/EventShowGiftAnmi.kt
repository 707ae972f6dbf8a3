package com.teldafen.mobile.meipai.gift.event

import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage

/**
 * 播放一个礼物动画
 */
data class EventShowGiftAnmi(val giftMessage: GiftMessage)
