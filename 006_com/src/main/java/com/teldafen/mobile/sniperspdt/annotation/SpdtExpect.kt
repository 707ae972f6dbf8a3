package com.teldafen.mobile.sniperspdt.annotation

/**
 * 标记 expect 接口：各渠道提供各自的实现
 */
@Target(AnnotationTarget.CLASS)
annotation class SpdtExpect
