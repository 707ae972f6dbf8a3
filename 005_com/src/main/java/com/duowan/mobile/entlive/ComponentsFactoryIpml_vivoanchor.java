/*
 * Registers the three vivo anchor components with the component factory. initClzMap maps each
 * component class to its wrapper class, then lists all three under LiveFormalBaseConfig, so that
 * container config gets image sticker, text sticker and interactive components.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.vivoanchor.component.interactive.VivoAnchorInteractiveComponent;
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorImgStickerComponent;
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorTextStickerComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_vivoanchor extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        // Each wrapper creates its component's instances and holds that component's container id
        // for LiveFormalBaseConfig.
        mComponentWrappers.put(VivoAnchorImgStickerComponent.class, VivoAnchorImgStickerComponent$$Wrapper.class);
        mComponentWrappers.put(VivoAnchorTextStickerComponent.class, VivoAnchorTextStickerComponent$$Wrapper.class);
        mComponentWrappers.put(VivoAnchorInteractiveComponent.class, VivoAnchorInteractiveComponent$$Wrapper.class);
        ArrayList<Class<? extends IComponent>> liveFormalBaseConfig = new ArrayList<>();
        // The components are listed in this order. Adding a component here takes an entry in both
        // maps.
        liveFormalBaseConfig.add(VivoAnchorImgStickerComponent.class);
        liveFormalBaseConfig.add(VivoAnchorTextStickerComponent.class);
        liveFormalBaseConfig.add(VivoAnchorInteractiveComponent.class);
        mConfigToComponentMap.put(LiveFormalBaseConfig.class, liveFormalBaseConfig);

    }
}
