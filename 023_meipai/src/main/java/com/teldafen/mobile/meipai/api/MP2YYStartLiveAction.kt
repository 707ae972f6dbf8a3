package com.teldafen.mobile.meipai.api

/**
 * 美拍调用YY的开播能力
 */
interface MP2YYStartLiveAction
