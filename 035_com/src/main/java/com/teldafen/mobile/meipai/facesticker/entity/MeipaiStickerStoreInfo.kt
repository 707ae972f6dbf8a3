package com.teldafen.mobile.meipai.facesticker.entity

/**
 * Function: 美拍贴纸下载使用信息
 */
data class MeipaiStickerStoreInfo (var id: Int,
                                   var useTimeStamp: Long)
