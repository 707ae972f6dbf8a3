/*
 * Fills the PK module map by reflection from the class names in ModuleFactory's add list, skipping
 * any name that is also in its removal list. addModel and removeModel do nothing, so the set
 * chosen in init stays fixed.
 */
package com.teldafen.mobile.oppo.pk

import com.yy.mobile.channelpk.ui.PKModule
import com.yy.mobile.channelpk.ui.pkproxy.BasePKModuleManager
import selvivan.ModuleFactory.INSTANCE as ModuleFactory

/**
 * OPPO PK 模块管理：按 selvivan.ModuleFactory 给出的类名创建模块
 */
class SelviVanPKModuleManager : BasePKModuleManager() {
    init {
        val unmounts = ModuleFactory.removeOppoModule()
        currentModel.add("2")
        for (mount in ModuleFactory.addOppoModule()) {
            if (!unmounts.contains(mount)) {
                // A class that fails to load, or whose instance is not a PKModule, makes init
                // throw.
                moduleMap[mount] = Class.forName(mount).newInstance() as PKModule
            }
        }
    }

    override fun removeModel(model: Int) {
    }

    override fun addModel(model: Int) {
    }
}
