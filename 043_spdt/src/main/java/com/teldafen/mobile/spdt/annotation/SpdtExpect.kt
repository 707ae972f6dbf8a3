package com.teldafen.mobile.spdt.annotation

/**
 * 标记 expect 接口：各渠道以 @SpdtActual 提供实现
 */
@Target(AnnotationTarget.CLASS)
annotation class SpdtExpect
