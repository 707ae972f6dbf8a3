/*
 * Branch container configuration that gives the framework MeiPaiEndComponentPresenter.Factory as
 * its container presenter. It also builds a new Bundle for the interactive expand setup, tagged
 * with a fixed "from" int.
 */
package com.teldafen.mobile.meipai.template.audience

import android.os.Bundle

import com.duowan.mobile.basemedia.api.template.DLPresenterFactory
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class MeiPaiAudienceEndPluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {
    fun setupInteractiveExpand(): Bundle {
        val data = Bundle()
        data.putInt("from", 274)
        return data
    }

    override fun getDLContainerPresenter(): DLPresenterFactory? {
        return MeiPaiEndComponentPresenter.Factory
    }
}
