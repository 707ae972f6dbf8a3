package com.teldafen.mobile.meipai.gift.event

import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol

/**
 * 弹幕权限(可用的弹幕类型)查询结果
 */
data class EventBarrageType(val rsp: MPGiftProtocol.PMeiPaiBulletScreenStatusRsp)
