package com.teldafen.mobile.meipai.api

/**
 * 美拍跳转YY客服页
 */
interface MP2YYCustomServicePageAction
