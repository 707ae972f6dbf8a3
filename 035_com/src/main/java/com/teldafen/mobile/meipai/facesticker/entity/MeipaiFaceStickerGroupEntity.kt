package com.teldafen.mobile.meipai.facesticker.entity

import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2

/**
 * Function: 美拍贴纸组实体
 */

data class MeipaiFaceStickerGroupEntity(
        val categoryId: Int,
        val categoryName: String,
        val list: List<MPEmotionFilterConfigV2>?
)
