package com.teldafen.mobile.spdt

/**
 * 生成的工厂：按当前渠道创建 expect 的 actual 实现，没有则为 null
 */
interface SpdtExpectToActualFactory<T> {
    fun create(): T?
}
