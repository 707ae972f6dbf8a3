package com.teldafen.mobile.magnet.core.verify

/**
 * 登录验证策略，查看登录返回的 NextVerify
 */
enum class VerifyStrategy(val strategyType: Int) {
    /**
     * Each value is a distinct power of two; toVerifyList matches it by exact equality.
     */
    PICCODE(1),         // 图形验证码
    MOBTOKEN(2),        // 动态口令
    HWTOKEN(4),         // 硬件（银行的 U 盾之类）
    SMSCODE(8),         // 短信验证码
    SLIDE(16),
    SMS_UP(32),         // 短信上行
}
