/*
 * Declares one action that opens a personal page from a Context and an optional Bundle, plus a
 * string key constant.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context
import android.os.Bundle

/**
 * ### 跳转到mp指定用户的个人主页
 */
interface YY2MPEnterPersonalPageAction {
    companion object {
        const val YY_USER_ID = "mpUserId"
    }

    fun enterPersonalPageAction(context: Context, bundle: Bundle?)
}
