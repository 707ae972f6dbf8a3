package com.teldafen.mobile.magnet.core.verify

/**
 * App-side copy of one offered verification step; only strategy is required.
 */
data class NextVerify(
    val strategy: VerifyStrategy, // 验证方式
    val selectTitle: String? = null, // 验证方式说明
    val promptTitle: String? = null, // 输入框说明
    val promptContent: String? = null, // 输入框提示信息
    val data: String? = null, // 辅助信息
    val dataType: Int = 0 // 数据类型
)
