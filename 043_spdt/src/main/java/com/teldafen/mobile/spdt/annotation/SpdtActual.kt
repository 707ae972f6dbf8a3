package com.teldafen.mobile.spdt.annotation

import kotlin.reflect.KClass

/**
 * 标记某些渠道的 actual 实现
 */
@Target(AnnotationTarget.CLASS)
annotation class SpdtActual(vararg val values: KClass<out SpdtFlavor>)
