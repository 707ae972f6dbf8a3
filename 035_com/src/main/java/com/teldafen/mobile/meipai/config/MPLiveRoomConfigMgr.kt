package com.teldafen.mobile.meipai.config

/**
 * 直播间配置入口：远程配置，按配置类缓存
 */
object MPLiveRoomConfigMgr : MPLiveConfigRepo by MPLiveCacheConfigRepo(MPLiveRemoteConfigRepo())
