/*
 * Builds the OPPO PK container on top of OPPKComponentViewProxy. Only the module manager differs,
 * and every constructor argument passes straight to the parent.
 */
package com.teldafen.mobile.oppo.pk

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.heytap.pk.OPPKComponentViewProxy
import com.yy.mobile.channelpk.presenter.PkComponentPresenter
import com.yy.mobile.channelpk.ui.pkproxy.BasePKModuleManager
import com.yy.mobile.util.SafeDispatchHandler

/**
 * OPPO PK 条：OPPK 的容器，挂 SelviVan 模块
 */
class SelviVanPKComponentViewProxy(context: FragmentActivity, handler: SafeDispatchHandler, presenter: PkComponentPresenter) :
    OPPKComponentViewProxy(context, handler, presenter) {
    /**
     * Each call returns a new manager, and that manager's init loads the module classes.
     */
    override fun generatePkModuleManager(): BasePKModuleManager = SelviVanPKModuleManager()
}
