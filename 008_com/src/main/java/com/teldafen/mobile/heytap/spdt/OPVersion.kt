/*
 * Parses a fixed version string into a Ver object cached in the shared companion field localVer.
 * It then formats a feedback version name from that Ver plus the host app's versionName.
 * feedbackVersionName fills the cache by calling getVersion when the cache is empty. Once localVer
 * is set, getVerFromStr returns the cached value whatever string it is given.
 */
package com.teldafen.mobile.heytap.spdt

import android.content.Context
import android.content.pm.PackageManager
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.VersionUtil.Ver
import com.yymobile.core.ent.protos.SpdtVersion

@SpdtActual(HEYTAP::class)
class OPVersion : SpdtVersion {
    override fun getVersion(): String {
        // The string "1.0.0" parses to major 1, minor 0 and build 0.
        return getVerFromStr("1.0.0")
    }



    override fun feedbackVersionName(context: Context): String {
        // If parsing fails, localVer stays null and the caller gets "0.0.0".
        if (localVer == null) {
            getVersion()
        }
        return if (localVer != null) {
            feedbackVersionName(context, localVer!!)
        } else {
            return "0.0.0"
        }
    }

    /**
     * 反馈的版本号要带宿主应用版本名后缀
     */
    private fun feedbackVersionName(context: Context, ver: Ver): String {
        var result = ""
        var hostVersion = ""
        try {
            // If the app's own package cannot be found, the lookup error is rethrown as a
            // RuntimeException, which aborts the call.
            hostVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            throw java.lang.RuntimeException("Local Ver Package Error")
        }
        // Debuggable builds add a "-dev" suffix. For example, Ver 1.0.0 with host versionName X
        // gives "1.0.0-(X)-dev".
        result = if (BasicConfig.getInstance().isDebuggable) {
            String.format("%d.%d.%d-(%s)-dev", ver.mMajor, ver.mMinor, ver.mBuild, hostVersion)
        } else {
            String.format("%d.%d.%d-(%s)", ver.mMajor, ver.mMinor, ver.mBuild, hostVersion)
        }
        return result
    }

    private fun getVerFromStr(version: String): String {
        if (localVer != null) {
            return localVer.toString()
        }
        var normalVer = version
        //本地版本有快照版本号,需要去掉快照
        if (version.contains(SNAPSHOT)) {
            // Cuts the snapshot marker and everything after it, so "2.3.4-SNAPSHOT" becomes
            // "2.3.4".
            normalVer = version.substring(0, version.indexOf(SNAPSHOT))
        }
        if (normalVer.matches(Regex("\\d{1,}.\\d{1,}.\\d{1,}\\w*"))) {
            val ver = Ver()
            var start = 0
            // Walks the string by dots. For "1.0.0", the first dot at index 1 gives major "1", the
            // next dot at index 3 gives minor "0", and the rest gives build "0".
            var end = normalVer.indexOf(DOT)
            ver.mMajor = normalVer.substring(start, end).toInt()
            start = end + 1
            end = normalVer.indexOf(DOT, start)
            ver.mMinor = normalVer.substring(start, end).toInt()
            start = end + 1
            ver.mBuild = normalVer.substring(start).split("\\D")[0].toInt()
            // The snapshot flag is taken from the string before it was stripped.
            ver.isSnapshot = version.contains(SNAPSHOT)
            localVer = ver
            return ver.toString() ?: ""
        }
        return "0.0.0"
    }

    companion object {
        private const val SNAPSHOT = "-SNAPSHOT"
        private const val DOT = "."


        /**
         * 本地版本缓存
         */
        @Volatile
        var localVer: Ver? = null
    }
}
