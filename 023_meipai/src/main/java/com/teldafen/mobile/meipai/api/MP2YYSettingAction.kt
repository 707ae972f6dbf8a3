package com.teldafen.mobile.meipai.api

/**
 * 美拍调用YY的设置能力
 */
interface MP2YYSettingAction
