package com.teldafen.mobile.meipai.config.data

/**
 * 直播间远程配置项的共同类型
 */
interface MPLiveConfig
