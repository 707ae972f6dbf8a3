package com.teldafen.mobile.meipai.config.data

/**
 * 直播间远程配置（/nav/config）中一类配置项的标记
 */
interface MPLiveConfig
