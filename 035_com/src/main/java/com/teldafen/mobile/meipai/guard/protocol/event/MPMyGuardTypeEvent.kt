package com.teldafen.mobile.meipai.guard.protocol.event

/**
 * 登录用户守护类型变更事件
 * @param type    守护类型
 */
data class MPMyGuardTypeEvent(val type: String?)
