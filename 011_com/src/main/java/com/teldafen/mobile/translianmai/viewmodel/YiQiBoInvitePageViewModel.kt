/*
 * Keeps which tab opens first, read from the Bundle under DEFAULT_FRAGMENT_POSITION, or 0 when the
 * key is absent.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.ViewModel
import android.os.Bundle

/**
 * 邀请页：默认打开的标签（0 关注, 1 搜索主播）
 */
class YiQiBoInvitePageViewModel : ViewModel() {
    companion object {
        const val DEFAULT_FRAGMENT_POSITION = "DEFAULT_FRAGMENT_POSITION"
    }

    var defaultPosition = 0

    fun initData(bundle: Bundle) {
        defaultPosition = bundle.getInt(DEFAULT_FRAGMENT_POSITION, 0)
    }
}
