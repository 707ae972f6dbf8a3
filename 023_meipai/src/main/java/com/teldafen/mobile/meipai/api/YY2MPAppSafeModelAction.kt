/*
 * Exposes whether the safe mode is on, plus a way to show its dialog from a given context.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

/**
 * 美拍青少年模式
 */
interface YY2MPAppSafeModelAction {
    val isAppSafeModel: Boolean

    fun showSafeModelDialog(context: Context)
}
