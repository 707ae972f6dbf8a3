package com.teldafen.mobile.meipai.api

/**
 * 美拍获取YY侧设备信息
 */
interface MP2YYDeviceAction
