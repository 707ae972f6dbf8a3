package com.teldafen.mobile.meipai.guard.protocol.event

import com.yy.mobile.yyprotocol.core.Uint32

/**
 * 开通守护返回事件
 * @param result    结果码
 * @param buyType   购买类型
 * @param anchorID  被守护者id
 * @param guardInfo 开通后的守护信息
 */
data class MPBuyGuardRspEvent(val result: Int, val buyType: Int, val anchorID: Uint32, val guardInfo: Map<String, String>)
