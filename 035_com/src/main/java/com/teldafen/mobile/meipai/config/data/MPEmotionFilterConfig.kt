package com.teldafen.mobile.meipai.config.data

import com.google.gson.annotations.SerializedName

/**
 * @Description    安卓一起聊天表情和滤镜 配置
 *
 */
data class MPEmotionFilterConfig(
    /**
     * id	int	1	是	123	表情id
     * image	string	1	是	表情缩略图链接
     * category	int	1	否	32	表情分类id，表情和滤镜的分类
     * file	string	1	是	动态贴纸文件
     * sort	int	1	是	123	排序
     */
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("category")
    val category: Int,
    @SerializedName("file")
    val file: String,
    @SerializedName("sort")
    val sort: Int,

    /**
     * 这个是本地的特性，用于记录最近使用的 emotion filter
     */
    @Transient
    var useTimeStamp: Long
) : MPLiveConfig
