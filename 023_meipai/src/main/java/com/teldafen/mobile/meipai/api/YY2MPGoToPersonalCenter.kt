/*
 * Single entry point that takes a context and the URL of the user page to open.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

/**
 * 美拍：打开用户个人页（美拍的 user 路由）
 */
interface YY2MPGoToPersonalCenter {
    fun jumpToPersonalCenter(context: Context, url: String)
}
