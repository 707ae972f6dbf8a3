/*
 * Adapts the HeyTap full-service broadcast module for the anchor side: it runs the parent's setup,
 * then disables clicks on the controller if there is one, and supplies no broadcast view
 * controller of its own.
 */
package com.teldafen.mobile.vivoanchor.revenue.broadcast

import android.content.Context
import android.view.ViewGroup

import com.teldafen.mobile.heytap.gift.broadcast.HeyTapFullServiceBroadcastModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController

class OppoAnchorFullServiceBroadcastModule : HeyTapFullServiceBroadcastModule() {

    /**
     * 初始化后禁用广播控制器的点击
     */
    override fun init(moduleContext: ELModuleContext, extend: String) {
        super.init(moduleContext, extend)
        // The safe call does nothing when controller is null.
        controller?.disableClick()
    }

    /**
     * 主播侧不创建广播视图控制器
     */
    override fun createViewController(context: Context?, parent: ViewGroup?): DiamondBroadcastViewController? {
        return null
    }

}
