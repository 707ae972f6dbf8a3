package com.teldafen.mobile.meipai.guard.guardbuy

//付费方案类型
enum class ComboType {
    /**
     * 原价方案，使用 normalGuardConf。
     */
    NORMAL, //原价
    /**
     * 贵族方案，使用 exaltedGuardConf 与对应提示语。
     */
    EXALTED //贵族
}
