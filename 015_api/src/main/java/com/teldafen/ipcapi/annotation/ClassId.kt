package com.teldafen.ipcapi.annotation

/**
 * 跨进程 Action 接口的标识名
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ClassId(val value: String)
