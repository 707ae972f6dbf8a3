/*
 * Fixes the module set when constructed: it collects class names to mount and to unmount from
 * ModuleFactory, records model "2", and creates each mounted class missing from the unmount list
 * by reflection, keyed by class name in moduleMap. addModel and removeModel do nothing, so the set
 * never changes afterwards.
 */
package com.teldafen.mobile.heytap.pk

import com.yy.mobile.channelpk.ui.PKModule
import com.yy.mobile.channelpk.ui.pkproxy.BasePKModuleManager
import com.yy.mobile.util.log.MLog
import mellevex.ModuleFactory.INSTANCE as ModuleFactory

class OPPKModuleManager : BasePKModuleManager() {
    init {
        val mounts = ArrayList<String>()
        val unmounts = ArrayList<String>()
        MLog.info(TAG, "new mode")
        mounts.addAll(ModuleFactory.addOppoModule())
        mounts.addAll(ModuleFactory.addOPMvpModule())
        unmounts.addAll(ModuleFactory.removeOppoModule())
        unmounts.addAll(ModuleFactory.removeOPMvpModule())
        currentModel.add("2")
        for (mount in mounts) {
            if (!unmounts.contains(mount)) {
                // A missing class or one without a usable no-arg constructor throws out of the
                // constructor. A name listed twice overwrites its own map entry.
                val aClass = Class.forName(mount)
                (aClass.newInstance() as PKModule?)?.let {
                    moduleMap[mount] = it
                }
            }
        }
    }

    override fun removeModel(model: Int) {
    }

    override fun addModel(model: Int) {

    }

    companion object {
        private const val TAG = "BasePKModuleManager"
    }
}
