package com.teldafen.mobile.meipai.api

/**
 * 美拍调用YY的个人资料能力
 */
interface MP2YYProfileAction
