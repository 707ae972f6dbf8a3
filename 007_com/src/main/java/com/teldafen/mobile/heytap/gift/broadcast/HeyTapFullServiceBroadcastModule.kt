/*
 * Adds the diamond broadcast bar as a template module. init creates its view controller on the
 * module root view, and onDispose destroys and drops it.
 */
package com.teldafen.mobile.heytap.gift.broadcast

import android.content.Context
import android.view.ViewGroup
import com.duowan.mobile.entlive.domain.IEntModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.ui.fullservicebroadcast.DiamondBroadcastViewController

/**
 * 全服广播模块：在模板的模块视图里放全服（钻石）广播条
 */
open class HeyTapFullServiceBroadcastModule : IEntModule {
    protected var controller: DiamondBroadcastViewController? = null

    override fun init(moduleContext: ELModuleContext, extend: String) {
        controller = createViewController(moduleContext.context, moduleContext.rootView)
    }

    /**
     * Open so subclasses can supply another controller or null; with a null controller, onDispose
     * has nothing to destroy.
     */
    open fun createViewController(context: Context?, parent: ViewGroup?): DiamondBroadcastViewController? =
        DiamondBroadcastViewController(context, parent)

    override fun onDispose() {
        controller?.onDestroy()
        controller = null
    }
}
