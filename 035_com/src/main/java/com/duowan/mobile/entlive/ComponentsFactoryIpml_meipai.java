/*
 * Registers the MeiPai live-room setup with the component factory by filling three inherited maps
 * in initClzMap. The first map ties each component class to the wrapper class that builds it. The
 * second lists, for each container base config class, the component classes that config shows. The
 * third pairs each base config with a plugin config class, and those are the same plugin types
 * that wrappers such as GiftAnimationTopModuleWrapper and LiveOverComponentWrapper test with
 * instanceof in getConfigBundle. The entries must stay consistent: every component listed for a
 * config needs a wrapper entry, and that wrapper needs an InitConfig for the config.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent;
import com.teldafen.mobile.meipai.function.audience.MeiPaiLineInteractiveComponent;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent;
import com.teldafen.mobile.meipai.liveover.LiveOverComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorPreviewPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

/**
 * Final subclass whose only job is to populate the maps it inherits from ComponentsFactory; it
 * keeps no state of its own.
 */
public final class ComponentsFactoryIpml_meipai extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        // Every component class that appears in any config list below has an entry in this map, so
        // each listed component can be resolved to a wrapper.
        mComponentWrappers.put(GiftAnimationModule.class, GiftAnimationModuleWrapper.class);
        mComponentWrappers.put(MeiPaiInteractiveComponent.class, MeiPaiInteractiveComponentWrapper.class);
        mComponentWrappers.put(MeiPaiAnchorInteractiveComponent.class, MeiPaiAnchorInteractiveComponentWrapper.class);
        mComponentWrappers.put(MeiPaiExtensibleVacancyComponent.class, MeiPaiExtensibleVacancyComponentWrapper.class);
        mComponentWrappers.put(MeiPaiPkHostComponent.class, MeiPaiPkHostComponentWrapper.class);
        mComponentWrappers.put(MPWebActivityModule.class, MPWebActivityModuleWrapper.class);
        mComponentWrappers.put(MeiPaiBannerInfoComponent.class, MeiPaiBannerInfoComponentWrapper.class);
        mComponentWrappers.put(MeiPaiAnchorDurationComponent.class, MeiPaiAnchorDurationComponentWrapper.class);
        mComponentWrappers.put(MeiPaiVideoWaterMarkComponent.class, MeiPaiVideoWaterMarkComponentWrapper.class);
        mComponentWrappers.put(MeiPaiPkGuestComponent.class, MeiPaiPkGuestComponentWrapper.class);
        mComponentWrappers.put(MeiPaiLineAudienceVideoComponent.class, MeiPaiLineAudienceVideoComponentWrapper.class);
        // MeiPaiTouchComponent is paired with MeiPaiMultiBaseConfigWrapper rather than a wrapper
        // named after the component; the wrapper class name is used as it stands.
        mComponentWrappers.put(MeiPaiTouchComponent.class, MeiPaiMultiBaseConfigWrapper.class);
        mComponentWrappers.put(LiveOverComponent.class, LiveOverComponentWrapper.class);
        mComponentWrappers.put(MeiPaiLineInteractiveComponent.class, MeiPaiLineInteractiveComponentWrapper.class);
        mComponentWrappers.put(MeiPaiAnchorTipsComponent.class, MeiPaiAnchorTipsComponentWrapper.class);
        mComponentWrappers.put(MeiPaiProgramInfoComponent.class, MeiPaiProgramInfoComponentWrapper.class);
        mComponentWrappers.put(MeiPaiChatEmotionComponent.class, MeiPaiChatEmotionComponentWrapper.class);
        mComponentWrappers.put(BarrageComponent.class, BarrageComponentWrapper.class);
        mComponentWrappers.put(MeiPaiChatComponent.class, MeiPaiChatComponentWrapper.class);
        mComponentWrappers.put(GiftAnimationTopModule.class, GiftAnimationTopModuleWrapper.class);
        mComponentWrappers.put(MeipaiAfterClearComponent.class, MeipaiAfterClearComponentWrapper.class);
        mComponentWrappers.put(MeiPaiLinePreviewComponent.class, MeiPaiLinePreviewComponentWrapper.class);
        // The anchor's end-of-live config shows a single component, LiveOverComponent, which
        // LiveOverComponentWrapper places in fl_live_end_layout for this config.
        ArrayList<Class<? extends IComponent>> endBaseConfig = new ArrayList<>();
        endBaseConfig.add(LiveOverComponent.class);
        mConfigToComponentMap.put(LiveEndBaseConfig.class, endBaseConfig);
        // The audience end config shows the touch component alongside LiveOverComponent; each list
        // holds its classes in the order of the add calls.
        ArrayList<Class<? extends IComponent>> meiPaiOverBaseConfig = new ArrayList<>();
        meiPaiOverBaseConfig.add(MeiPaiTouchComponent.class);
        meiPaiOverBaseConfig.add(LiveOverComponent.class);
        mConfigToComponentMap.put(MeiPaiOverBaseConfig.class, meiPaiOverBaseConfig);
        // The multi-person audience config differs from MeiPaiBaseConfig below by using
        // MeiPaiLineInteractiveComponent instead of MeiPaiInteractiveComponent, by dropping
        // MeiPaiPkGuestComponent, and by adding the two line-audience components at the end.
        ArrayList<Class<? extends IComponent>> meiPaiMultiBaseConfig = new ArrayList<>();
        meiPaiMultiBaseConfig.add(MeiPaiVideoWaterMarkComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiTouchComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiChatEmotionComponent.class);
        meiPaiMultiBaseConfig.add(BarrageComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiChatComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiLineInteractiveComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiProgramInfoComponent.class);
        meiPaiMultiBaseConfig.add(GiftAnimationModule.class);
        meiPaiMultiBaseConfig.add(GiftAnimationTopModule.class);
        meiPaiMultiBaseConfig.add(MeiPaiExtensibleVacancyComponent.class);
        meiPaiMultiBaseConfig.add(MeipaiAfterClearComponent.class);
        meiPaiMultiBaseConfig.add(MPWebActivityModule.class);
        meiPaiMultiBaseConfig.add(MeiPaiBannerInfoComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiLineAudienceVideoComponent.class);
        meiPaiMultiBaseConfig.add(MeiPaiLinePreviewComponent.class);
        mConfigToComponentMap.put(MeiPaiMultiBaseConfig.class, meiPaiMultiBaseConfig);
        // The anchor's formal live config is keyed by LiveFormalBaseConfig. It lists the host-side
        // components, such as PK host, anchor interactive, tips and duration, and has no touch or
        // after-clear component.
        ArrayList<Class<? extends IComponent>> meiPaiAnchorFormalBaseConfig = new ArrayList<>();
        meiPaiAnchorFormalBaseConfig.add(MeiPaiVideoWaterMarkComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiProgramInfoComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiPkHostComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiAnchorInteractiveComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiExtensibleVacancyComponent.class);
        meiPaiAnchorFormalBaseConfig.add(GiftAnimationModule.class);
        meiPaiAnchorFormalBaseConfig.add(GiftAnimationTopModule.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiChatEmotionComponent.class);
        meiPaiAnchorFormalBaseConfig.add(BarrageComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiChatComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiAnchorTipsComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiAnchorDurationComponent.class);
        meiPaiAnchorFormalBaseConfig.add(MPWebActivityModule.class);
        meiPaiAnchorFormalBaseConfig.add(MeiPaiBannerInfoComponent.class);
        // GiftAnimationModule, GiftAnimationTopModule and BarrageComponent appear in this list and
        // in both audience lists. Their wrappers therefore register InitConfig entries for exactly
        // these three base configs.
        mConfigToComponentMap.put(LiveFormalBaseConfig.class, meiPaiAnchorFormalBaseConfig);
        // The preview config is registered with an empty list, so no component classes are listed
        // for it, although it still has a plugin config pairing below.
        ArrayList<Class<? extends IComponent>> meiPaiAnchorPreviewBaseConfig = new ArrayList<>();
        mConfigToComponentMap.put(LivePreviewBaseConfig.class, meiPaiAnchorPreviewBaseConfig);
        // The single-anchor audience config, keyed by MeiPaiBaseConfig, carries the audience-side
        // chat, barrage, gift, interactive and PK guest components.
        ArrayList<Class<? extends IComponent>> meiPaiBaseConfig = new ArrayList<>();
        meiPaiBaseConfig.add(MeiPaiVideoWaterMarkComponent.class);
        meiPaiBaseConfig.add(MeiPaiTouchComponent.class);
        meiPaiBaseConfig.add(MeiPaiChatEmotionComponent.class);
        meiPaiBaseConfig.add(BarrageComponent.class);
        meiPaiBaseConfig.add(MeiPaiChatComponent.class);
        meiPaiBaseConfig.add(MeiPaiInteractiveComponent.class);
        meiPaiBaseConfig.add(MeiPaiProgramInfoComponent.class);
        meiPaiBaseConfig.add(MeiPaiPkGuestComponent.class);
        meiPaiBaseConfig.add(GiftAnimationModule.class);
        meiPaiBaseConfig.add(GiftAnimationTopModule.class);
        meiPaiBaseConfig.add(MeiPaiExtensibleVacancyComponent.class);
        meiPaiBaseConfig.add(MeipaiAfterClearComponent.class);
        meiPaiBaseConfig.add(MPWebActivityModule.class);
        meiPaiBaseConfig.add(MeiPaiBannerInfoComponent.class);
        mConfigToComponentMap.put(MeiPaiBaseConfig.class, meiPaiBaseConfig);
        // Each of the six base configs registered above gets exactly one plugin config class here.
        // For example, MeiPaiBaseConfig pairs with MeiPaiAudiencePluginConfig, which
        // GiftAnimationTopModuleWrapper checks for when it builds its arguments.
        mConfigExtendMap.put(MeiPaiOverBaseConfig.class, MeiPaiAudienceEndPluginConfig.class);
        mConfigExtendMap.put(MeiPaiBaseConfig.class, MeiPaiAudiencePluginConfig.class);
        mConfigExtendMap.put(LiveEndBaseConfig.class, MeiPaiAnchorEndPluginConfig.class);
        mConfigExtendMap.put(LiveFormalBaseConfig.class, MeiPaiAnchorFormalPluginConfig.class);
        mConfigExtendMap.put(LivePreviewBaseConfig.class, MeiPaiAnchorPreviewPluginConfig.class);
        // The multi config pairs with MeiPaiAudienceMultiPluginConfig, the second type
        // GiftAnimationTopModuleWrapper.getConfigBundle reads gift-top arguments from.
        mConfigExtendMap.put(MeiPaiMultiBaseConfig.class, MeiPaiAudienceMultiPluginConfig.class);

    }
}
