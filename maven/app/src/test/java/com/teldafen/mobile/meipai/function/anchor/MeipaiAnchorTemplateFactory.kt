package com.teldafen.mobile.meipai.function.anchor

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.MeiPaiAnchorDurationComponentWrapper
import com.duowan.mobile.entlive.MeiPaiAnchorTipsComponentWrapper
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorPreviewPluginConfig
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig

/**
 * The anchor rows of ComponentsFactoryIpml_meipai for the anchor components in the build, in its
 * order (the generated factory names every component of the plugin, so it comes in with the rooms).
 */
class MeipaiAnchorTemplateFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiAnchorDurationComponent::class.java] = MeiPaiAnchorDurationComponentWrapper::class.java
        mComponentWrappers[MeiPaiAnchorTipsComponent::class.java] = MeiPaiAnchorTipsComponentWrapper::class.java
        mConfigToComponentMap[LiveFormalBaseConfig::class.java] = listOf(MeiPaiAnchorTipsComponent::class.java,
                MeiPaiAnchorDurationComponent::class.java)
        mConfigToComponentMap[LivePreviewBaseConfig::class.java] = listOf()
        mConfigExtendMap[LiveEndBaseConfig::class.java] = MeiPaiAnchorEndPluginConfig::class.java
        mConfigExtendMap[LiveFormalBaseConfig::class.java] = MeiPaiAnchorFormalPluginConfig::class.java
        mConfigExtendMap[LivePreviewBaseConfig::class.java] = MeiPaiAnchorPreviewPluginConfig::class.java
    }
}
