/*
 * Callers read the wheel's entry icon through this one method.
 */
package com.teldafen.mobile.heytap.turntable.core

/**
 * 幸运星Go 大转盘：入口图标（没有开放时为空串）。
 */
interface ITurntableCore {
    fun getTurntableEnterIconUrl(): String
}
