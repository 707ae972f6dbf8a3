/*
 * A branch container config under a trunk config. Its banner-info bundle carries the flag
 * "isAudience" set to false.
 */
package com.teldafen.mobile.oppoanchor.template

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class OppoAnchorLiveFormalPluginConfig(parent: TrunkContainerConfig) :
    BranchContainerConfig(parent) {

    /**
     * 标记为非观众
     */
    private fun isAudience(bundle: Bundle) = bundle.also {
        // This always writes false and returns the same bundle it was given.
        it.putBoolean("isAudience", false)
    }

    /**
     * A new Bundle is built on each call.
     */
    fun setBannerInfoComponent(): Bundle = isAudience(Bundle())
}
