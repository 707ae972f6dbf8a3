package com.teldafen.mobile.meipai.api

import com.yy.mobile.baseapi.Union2YYAuthAction

/**
 * 美拍调用YY的登录授权能力
 */
interface MP2YYAuthAction : Union2YYAuthAction
