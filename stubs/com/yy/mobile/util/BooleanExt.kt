// Stand-in for the host's Kotlin helpers: run a block when true (null when false).
@file:JvmName("BooleanExt")

package com.yy.mobile.util

inline fun <T> Boolean.so(block: () -> T): T? = if (this) block() else null

@JvmName("soIf")
inline fun <T> so(condition: Boolean, block: () -> T): T? = if (condition) block() else null
