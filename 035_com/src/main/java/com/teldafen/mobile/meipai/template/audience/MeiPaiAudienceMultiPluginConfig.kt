/*
 * Builds the setup Bundle for each listed component of this branch container. Every setup method
 * makes a new Bundle and passes it through isAudience, so each component receives only the flag
 * isAudience set to true.
 */
package com.teldafen.mobile.meipai.template.audience

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

class MeiPaiAudienceMultiPluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    /**
     * Mutates the given Bundle and returns that same instance, so it can wrap a fresh Bundle()
     * inline.
     */
    private fun isAudience(bundle: Bundle): Bundle {
        bundle.putBoolean("isAudience", true)
        return bundle
    }

    /**
     * 聊天
     */
    fun setupChatComponent(): Bundle = isAudience(Bundle())

    fun setupExtensibleComponent(): Bundle = isAudience(Bundle())

    fun setUpProgramInfoComponent(): Bundle = isAudience(Bundle())

    fun setUpGiftTopComponent(): Bundle = isAudience(Bundle())

    fun setupWaterMarkComponent(): Bundle = isAudience(Bundle())

    fun setMeiPaiBannerInfoComponent(): Bundle = isAudience(Bundle())

}
