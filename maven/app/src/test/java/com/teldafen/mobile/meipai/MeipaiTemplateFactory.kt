package com.teldafen.mobile.meipai

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory
import com.duowan.mobile.entlive.LiveOverComponentWrapper
import com.duowan.mobile.entlive.MeiPaiBannerInfoComponentWrapper
import com.duowan.mobile.entlive.MeiPaiVideoWaterMarkComponentWrapper
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent
import com.teldafen.mobile.meipai.liveover.LiveOverComponent
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent

/**
 * The rows of ComponentsFactoryIpml_meipai for the components in the build, in its order (the
 * generated factory names every component of the plugin, so it comes in with the rooms).
 */
class MeipaiTemplateFactory : ComponentsFactory() {
    override fun initClzMap() {
        mComponentWrappers[MeiPaiVideoWaterMarkComponent::class.java] = MeiPaiVideoWaterMarkComponentWrapper::class.java
        mComponentWrappers[MeiPaiBannerInfoComponent::class.java] = MeiPaiBannerInfoComponentWrapper::class.java
        mComponentWrappers[LiveOverComponent::class.java] = LiveOverComponentWrapper::class.java
        mConfigToComponentMap[MeiPaiOverBaseConfig::class.java] = listOf(LiveOverComponent::class.java)
        mConfigToComponentMap[MeiPaiMultiBaseConfig::class.java] = listOf(MeiPaiVideoWaterMarkComponent::class.java,
                MeiPaiBannerInfoComponent::class.java)
        mConfigToComponentMap[MeiPaiBaseConfig::class.java] = listOf(MeiPaiVideoWaterMarkComponent::class.java,
                MeiPaiBannerInfoComponent::class.java)
        mConfigExtendMap[MeiPaiBaseConfig::class.java] = MeiPaiAudiencePluginConfig::class.java
        mConfigExtendMap[MeiPaiMultiBaseConfig::class.java] = MeiPaiAudienceMultiPluginConfig::class.java
        mConfigExtendMap[MeiPaiOverBaseConfig::class.java] = MeiPaiAudienceEndPluginConfig::class.java
    }
}
