/*
 * Anchor end template config; setupInteractiveExpand returns a new Bundle on each call, with
 * "from" set to 0x111.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/**
 * 开播端结束模板：结束页以开播端来源（0x111）打开。
 */
class MeiPaiAnchorEndPluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {
    fun setupInteractiveExpand(): Bundle {
        val data = Bundle()
        data.putInt("from", 0x111)
        return data
    }
}
