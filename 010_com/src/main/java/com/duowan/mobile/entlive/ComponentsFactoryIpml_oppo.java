/*
 * Component factory for OpLiveOverComponent: initClzMap maps the component to
 * OpLiveOverComponentWrapper and maps OppoOverBaseConfig to a list holding only that component,
 * filling the maps inherited from ComponentsFactory. OppoAudienceViewingRoom adds it to its maker.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OppoOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.oppo.liveover.OpLiveOverComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_oppo extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        mComponentWrappers.put(OpLiveOverComponent.class, OpLiveOverComponentWrapper.class);
        ArrayList<Class<? extends IComponent>> oppoOverBaseConfig = new ArrayList<>();
        oppoOverBaseConfig.add(OpLiveOverComponent.class);
        mConfigToComponentMap.put(OppoOverBaseConfig.class, oppoOverBaseConfig);

    }
}
