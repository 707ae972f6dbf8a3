/*
 * Tells whether code runs in the app's main process by finding the running app process whose pid
 * matches this one and comparing its name with the package name.
 */
package com.teldafen.mobile.magnet.core.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils

/**
 * Description: 一些工具类
 */

/**
 * 是否是主进程
 */
internal fun isMainProcess(context: Context): Boolean =
    TextUtils.equals(context.packageName, getMyProcessName(context))

/**
 * 获取当前进程名
 */
private fun getMyProcessName(app: Context): String? {
    val am: ActivityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list gives a null name, so isMainProcess returns false.
    val runningApps = am.runningAppProcesses ?: return null
    val myPid = Process.myPid()
    val info = runningApps.firstOrNull { it.pid == myPid }
    return info?.processName
}
