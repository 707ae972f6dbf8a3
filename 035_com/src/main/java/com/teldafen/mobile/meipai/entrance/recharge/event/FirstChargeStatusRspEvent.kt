package com.teldafen.mobile.meipai.entrance.recharge.event

/**
 * 未实名认证
 */
const val FIRST_CHARGE_STATUS_NOT_REAL_NAME = 16

/**
 * 首充状态
 * @param code 0 成功，其他失败
 * @param status 0 可领取，1 已领取
 * @param pic 入口图片
 * @param url 活动页地址
 */
data class FirstChargeStatusRspEvent(val code: Int, val msg: String, val status: Int, val pic: String, val url: String)
