package com.teldafen.mobile.meipai.guard.protocol.data

/**
 * 用户购买守护通知
 */
class MPNotifyUserBuyGuard(mapData: Map<String, String>) : MPUserGuardInfo(mapData)
