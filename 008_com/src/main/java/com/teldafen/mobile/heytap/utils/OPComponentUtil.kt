/*
 * Shows a PrivateChatComponent for uid on the given FragmentManager under one fixed tag, returning
 * early when the manager is null or a fragment with that tag is still attached.
 */
package com.teldafen.mobile.heytap.utils

import android.support.v4.app.FragmentManager
import com.yy.mobile.ui.privatechat.PrivateChatComponent

/**
 * 直播间里弹出的组件
 */
object OPComponentUtil {
    private const val PRIVATE_CHAT_TAG = "OPPrivateChatComponent"

    /** 与 uid 私聊；已在显示时不再弹出 */
    fun showPrivateChatComponent(fragmentManager: FragmentManager?, uid: Long) {
        val fm = fragmentManager ?: return
        if (fm.findFragmentByTag(PRIVATE_CHAT_TAG) != null) return
        PrivateChatComponent.newInstance(uid).show(fm, PRIVATE_CHAT_TAG)
    }
}
