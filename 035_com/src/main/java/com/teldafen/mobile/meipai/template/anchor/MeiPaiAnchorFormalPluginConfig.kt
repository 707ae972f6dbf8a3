/*
 * Anchor formal template config; each setup method builds a fresh Bundle, marks it
 * isAudience=false through isAnchor and returns it.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/**
 * 开播端正式直播模板：组件以开播端模式运行（isAudience=false）。
 */
class MeiPaiAnchorFormalPluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent) {

    /**
     * Writes into and returns the same bundle, so each caller passes a new one and no flags are
     * shared between components.
     */
    private fun isAnchor(bundle: Bundle): Bundle {
        bundle.putBoolean("isAudience", false)
        return bundle
    }

    fun setupWaterMarkComponent(): Bundle = isAnchor(Bundle())

    fun setMeiPaiBannerInfoComponent(): Bundle = isAnchor(Bundle())

    fun setUpGiftTopComponent(): Bundle = isAnchor(Bundle())
    fun setUpChatComponent(): Bundle = isAnchor(Bundle())
    fun setUpExtensibleComponent(): Bundle = isAnchor(Bundle())
    fun setUpProgramInfoComponent(): Bundle = isAnchor(Bundle())
}
