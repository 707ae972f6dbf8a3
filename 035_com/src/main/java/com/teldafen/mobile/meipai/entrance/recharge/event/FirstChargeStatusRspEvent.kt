package com.teldafen.mobile.meipai.entrance.recharge.event

/**
 * 未实名认证
 */
const val FIRST_CHARGE_STATUS_NOT_REAL_NAME = 16
