package com.teldafen.mobile.meipai.gift.core.event

/**
 * 开关礼物组件
 */
data class OpentGiftComponent(val isOpen:Boolean, val toGiftPackageTab:Boolean = false)
