// Stand-in for the host's start-live helpers: a core by its interface, as the core manager has it.
@file:JvmName("StartLiveCores")
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.ICoreManagerBase

fun <T> getCore(cls: Class<T>): T? = ICoreManagerBase.getCore(cls)
