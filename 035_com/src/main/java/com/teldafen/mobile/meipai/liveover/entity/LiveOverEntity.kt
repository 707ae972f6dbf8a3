package com.teldafen.mobile.meipai.liveover.entity

/**
 * @desc 录播结束页数据
 */
data class LiveOverEntity(
        //新增关注数
        val newAttention: Int,
        /** 人气**/
        val popularity: Int,
        val diamondNum : Int,
        //直播时长
        val duration: Long,
        val message: String
)
