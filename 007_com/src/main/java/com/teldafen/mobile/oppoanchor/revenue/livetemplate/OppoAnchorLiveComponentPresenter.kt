/*
 * Picks the module set by the component's canonical name, and on destroy resets gift state in the
 * gift core before the base teardown runs.
 */
package com.teldafen.mobile.oppoanchor.revenue.livetemplate

import com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponentPresenter
import com.yy.live.basic.module.management.ELModulesManager
import com.yy.live.basic.module.management.ModuleManagerOperator
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.IGiftCore

open class OppoAnchorLiveComponentPresenter : OPLiveComponentPresenter() {
    /**
     * This is the same string that createModules in OppoAnchorLiveComponent$$ELModulesFactory
     * matches on.
     */
    override fun onCreateModuleManager(): ModuleManagerOperator =
        ELModulesManager.newInstance(OppoAnchorLiveComponent::class.java.canonicalName)

    override fun onDestroy() {
        ICoreManagerBase.getCore(IGiftCore::class.java).resetGift()
        super.onDestroy()
    }
}
