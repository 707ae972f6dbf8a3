/*
 * Fills the inherited registration maps for one component. The component class maps to its
 * generated wrapper, VivoBaseConfig maps to the list of components it holds, and VivoBaseConfig is
 * also recorded against VivoAudiencePluginConfig in mConfigExtendMap.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.vivo.component.VivoOnlineAudienceComponent;
import com.teldafen.mobile.vivo.template.audience.VivoAudiencePluginConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_vivo extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        mComponentWrappers.put(VivoOnlineAudienceComponent.class, VivoOnlineAudienceComponent$$Wrapper.class);
        // The list order is the order in which components are registered under the config; more
        // components for the same config are added to this list before it is stored.
        ArrayList<Class<? extends IComponent>> vivoBaseConfig = new ArrayList<>();
        vivoBaseConfig.add(VivoOnlineAudienceComponent.class);
        mConfigToComponentMap.put(VivoBaseConfig.class, vivoBaseConfig);
        mConfigExtendMap.put(VivoBaseConfig.class, VivoAudiencePluginConfig.class);

    }
}
