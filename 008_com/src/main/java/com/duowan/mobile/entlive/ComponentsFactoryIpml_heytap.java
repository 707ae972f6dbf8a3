/*
 * Registers the heytap template's components with the component factory. initClzMap pairs nine
 * component classes with their wrapper classes and builds two config lists, one for OPBaseConfig
 * and one for OPOverBaseConfig. The wrapper table names the class that creates each component, and
 * each list keeps the order in which components were added. It fills the same tables as the
 * oppoanchor factory.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OPOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.heytap.component.OPBottomExpandFunctionsComponent;
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent;
import com.teldafen.mobile.heytap.component.OPTouchComponent;
import com.teldafen.mobile.heytap.component.mask.WatermarkMaskComponent;
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent;
import com.teldafen.mobile.heytap.onlineaudience.OPOnlineAudienceComponent;
import com.teldafen.mobile.heytap.privilege.UserPrivilegeComponent;
import com.teldafen.mobile.heytap.usertask.UserTaskComponent;
import com.teldafen.mobile.heytap.vavany.OPExtensibleVacancyComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

/**
 * Holds the heytap template's tables: component class to wrapper class, and base config to
 * component list.
 */
public final class ComponentsFactoryIpml_heytap extends ComponentsFactory {

    /**
     * 初始化class与包裹类对应的map
     */
    @Override
    public final void initClzMap(){
        mComponentWrappers.put(WatermarkMaskComponent.class, WatermarkMaskComponent$$Wrapper.class);
        mComponentWrappers.put(OPLiveOverComponent.class, OPLiveOverComponent$$Wrapper.class);
        mComponentWrappers.put(UserTaskComponent.class, UserTaskComponent$$Wrapper.class);
        mComponentWrappers.put(OPBottomExpandFunctionsComponent.class, OPBottomExpandFunctionsComponent$$Wrapper.class);
        mComponentWrappers.put(OPTouchComponent.class, OPTouchComponent$$Wrapper.class);
        mComponentWrappers.put(OPExtensibleVacancyComponent.class, OPExtensibleVacancyComponent$$Wrapper.class);
        mComponentWrappers.put(OPOnlineAudienceComponent.class, OPOnlineAudienceComponent$$Wrapper.class);
        mComponentWrappers.put(OPInteractiveExpandComponent.class, OPInteractiveExpandComponent$$Wrapper.class);
        mComponentWrappers.put(UserPrivilegeComponent.class, UserPrivilegeComponent$$Wrapper.class);
        // OPBaseConfig gets seven components, starting with WatermarkMaskComponent and ending with
        // UserPrivilegeComponent.
        ArrayList<Class<? extends IComponent>> oPBaseConfig = new ArrayList<>();
        oPBaseConfig.add(WatermarkMaskComponent.class);
        oPBaseConfig.add(UserTaskComponent.class);
        oPBaseConfig.add(OPBottomExpandFunctionsComponent.class);
        oPBaseConfig.add(OPExtensibleVacancyComponent.class);
        oPBaseConfig.add(OPOnlineAudienceComponent.class);
        oPBaseConfig.add(OPInteractiveExpandComponent.class);
        oPBaseConfig.add(UserPrivilegeComponent.class);
        mConfigToComponentMap.put(OPBaseConfig.class, oPBaseConfig);
        // OPOverBaseConfig holds only OPLiveOverComponent.
        ArrayList<Class<? extends IComponent>> oPOverBaseConfig = new ArrayList<>();
        oPOverBaseConfig.add(OPLiveOverComponent.class);
        // Unlike the oppoanchor factory, this one adds no entry to mConfigExtendMap.
        mConfigToComponentMap.put(OPOverBaseConfig.class, oPOverBaseConfig);
    }
}
