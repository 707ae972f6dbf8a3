package com.teldafen.mobile.meipai.api

/**
 * 美拍调用YY的反馈能力
 */
interface MP2YYFeedbackAction
