/*
 * Property delegate that calls Spdt.of once, on first read, and returns that same instance on
 * every later read.
 */
package com.teldafen.mobile.spdt

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 属性委托：首次读取时经 [Spdt.of] 取得当前渠道的 actual 实现
 */
class SpdtProxy<T>(private val expect: Class<T>) : ReadOnlyProperty<Any?, T> {

    private val actual: T by lazy { Spdt.of(expect) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = actual
}
