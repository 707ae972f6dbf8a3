/*
 * Groups four cancel-reason string codes, "0" to "3", on the annotation's companion, so callers
 * read them as LianmaiCancelType.MANUAL_CANCEL and so on.
 */
package com.teldafen.mobile.translianmai.protocol

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * With SOURCE retention, uses of the annotation are dropped at compile time and only the companion
 * values remain.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class LianmaiCancelType {
    companion object {
        /**
         * 手动取消
         */
        var MANUAL_CANCEL = "0"
        /**
         * 自动取消
         */
        var AUTO_CANCEL = "1"
        /**
         * 超时取消
         */
        var TIME_OUT_CANCEL = "2"
        /**
         * 退出取消
         */
        var EXIT_CANCEL = "3"
    }
}
