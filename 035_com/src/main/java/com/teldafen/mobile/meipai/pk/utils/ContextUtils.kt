/*
 * Returns one boolean that callers can test before using a context, which may be null or dead, for
 * UI work.
 */
package com.teldafen.mobile.meipai.pk.utils

import android.app.Activity
import android.content.Context

object ContextUtils {
    /**
     * 非 Activity 的 context 视为可用；Activity 须未结束、未销毁
     */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean {
        if (context == null) return false
        if (context is Activity) return !context.isFinishing && !context.isDestroyed
        return true
    }
}
