package com.teldafen.mobile.meipai.template.anchor

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig

/**
 * 开播端预览模板：预览时不加载美拍组件。
 */
class MeiPaiAnchorPreviewPluginConfig(parent: TrunkContainerConfig) : BranchContainerConfig(parent)
