package com.teldafen.mobile.meipai.config.data

/**
 * 直播间远程配置项(按配置类别区分的数据类)
 */
interface MPLiveConfig
