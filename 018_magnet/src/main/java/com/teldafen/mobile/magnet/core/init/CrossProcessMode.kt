package com.teldafen.mobile.magnet.core.init

/**
 * 跨进程登录模式：North 持有登录并交给 South；South 借用 North 的登录；NONE 不跨进程
 */
enum class CrossProcessMode {
    NONE,
    North,
    South
}
