/*
 * Fills the oppoanchor template's lookup tables. Each component class maps to its wrapper class,
 * and LiveFormalBaseConfig maps to the list of components it carries. In the extend table, the
 * same config maps to OppoAnchorLiveFormalPluginConfig, which is the type that
 * OppoAnchorProgramInfoComponent$$Wrapper.getConfigBundle checks for.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.oppoanchor.component.program.OppoAnchorProgramInfoComponent;
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponent;
import com.teldafen.mobile.oppoanchor.template.OppoAnchorLiveFormalPluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

public final class ComponentsFactoryIpml_oppoanchor extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        mComponentWrappers.put(OppoAnchorLiveComponent.class, OppoAnchorLiveComponent$$Wrapper.class);
        mComponentWrappers.put(OppoAnchorProgramInfoComponent.class, OppoAnchorProgramInfoComponent$$Wrapper.class);
        // The list keeps insertion order: OppoAnchorLiveComponent first, then
        // OppoAnchorProgramInfoComponent.
        ArrayList<Class<? extends IComponent>> liveFormalBaseConfig = new ArrayList<>();
        liveFormalBaseConfig.add(OppoAnchorLiveComponent.class);
        liveFormalBaseConfig.add(OppoAnchorProgramInfoComponent.class);
        mConfigToComponentMap.put(LiveFormalBaseConfig.class, liveFormalBaseConfig);
        mConfigExtendMap.put(LiveFormalBaseConfig.class, OppoAnchorLiveFormalPluginConfig.class);

    }
}
