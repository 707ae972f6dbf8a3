package com.teldafen.mobile.meipai.config.data

import com.google.gson.annotations.SerializedName

/**
 * @Description    安卓一起聊天表情和滤镜 配置
 *
 */
data class MPEmotionFilterConfigV2(
        /**
         * 分类id
         * 分类id
         */
        @SerializedName("categoryId")
        val categoryId: String,
        /**
         * 分类名
         * 分类名
         */
        @SerializedName("categoryName")
        val categoryName: String,
        /**
         * 表情id
         * 表情Id
         */
        @SerializedName("id")
        val id: Int,
        /**
         * 表情缩略图链接
         */
        @SerializedName("image")
        val image: String,
        /**
         * 排序
         */
        @SerializedName("sort")
        val sort: Int,
        /**
         * 动态贴纸文件
         */
        @SerializedName("stickerFile")
        val stickerFile: String,
        /**
         * 记录最近使用的 emotion filter
         */
        @Transient
        var useTimeStamp: Long
) : MPLiveConfig
