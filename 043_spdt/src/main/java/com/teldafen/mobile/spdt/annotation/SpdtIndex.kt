package com.teldafen.mobile.spdt.annotation

/**
 * 生成的工厂所对应的 expect 类名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpdtIndex(val clsName: String)
