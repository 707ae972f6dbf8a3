package com.teldafen.mobile.translianmai.data

/**
 *Description: 返回可邀请主播列表
 */
data class InvitableAnchorList (
    val type : Int,    // 涉及类型
    val result: Int, // 主播接受请求最终的结果
    val pageIndex: Int, // 当前分页数号
    var totalNum: Int,  // 全部的个数
    val anchorList: List<TransAnchorInfo>,
    val extendInfo: HashMap<String, String> = HashMap()
)
