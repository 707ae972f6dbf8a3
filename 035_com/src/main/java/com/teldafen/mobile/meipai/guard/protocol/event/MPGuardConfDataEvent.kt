package com.teldafen.mobile.meipai.guard.protocol.event

import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf

/**
 * 守护配置事件
 * @param result        结果码
 * @param normalGuard   普通守护配置信息
 * @param exaltedGuard  尊贵守护配置信息
 */
data class MPGuardConfDataEvent(val result: Int, val normalGuard: MPGuardConf?, val exaltedGuard: MPGuardConf?)
