/*
 * Runs a module manager supplied by subclasses. onModulesContainerCreated replaces any earlier
 * manager with a new one bound to the view's activity, child fragment manager and container.
 * onDestroy tears the manager down before the base cleanup.
 */
package com.teldafen.mobile.heytap.component.revenue.livetemplate

import android.view.ViewGroup
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.basic.module.management.ModuleManagerOperator
import com.yy.mobile.mvp.MvpPresenter

/**
 * 营收模板的模块由子类给出的模块管理器创建：组件视图建好后启动，组件销毁时释放
 */
abstract class OPLiveComponentPresenter : MvpPresenter<OPLiveComponent>() {
    var moduleManager: ModuleManagerOperator? = null
        private set

    protected abstract fun onCreateModuleManager(): ModuleManagerOperator

    fun onModulesContainerCreated(container: ViewGroup) {
        // Destroying first keeps a recreated view from leaving the previous manager running
        // alongside the new one.
        moduleManager?.destroy()
        moduleManager = onCreateModuleManager().also {
            it.init(ELModuleContext(view.activity, view.childFragmentManager, container))
        }
    }

    override fun onDestroy() {
        moduleManager?.destroy()
        moduleManager = null
        super.onDestroy()
    }
}
