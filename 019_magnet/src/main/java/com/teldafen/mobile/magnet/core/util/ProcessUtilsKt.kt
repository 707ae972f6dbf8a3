package com.teldafen.mobile.magnet.core.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils

/**
 * Whether the current process is the app's main process, i.e. its name equals the package name.
 */
fun Context.isMainProcess(): Boolean {
    return TextUtils.equals(this.packageName, getCurrentProcessName(this))
}

/**
 * Looks up this process's name by pid. Null when the process list is null or has no entry for this
 * pid, so isMainProcess answers false.
 */
private fun getCurrentProcessName(context: Context): String? {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> = manager.runningAppProcesses
            ?: return null
    val pid = Process.myPid()

    runningAppProcesses.firstOrNull { it.pid == pid }
            ?.also {
                return it.processName
            }

    return null
}
