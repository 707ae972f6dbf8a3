package com.teldafen.mobile.meipai.api

/**
 * 美拍调用YY打开网页
 */
interface MP2YYOpenWebPageAction
