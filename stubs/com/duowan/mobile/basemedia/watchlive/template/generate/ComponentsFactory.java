// Stand-in for the host's live template: base of the generated per-plugin tables (component ->
// wrapper, base config -> components, base config -> plugin config).
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ComponentsFactory {
    protected final Map<Class<? extends IComponent>, Class<? extends AbstractComponentWrapper>> mComponentWrappers = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, List<Class<? extends IComponent>>> mConfigToComponentMap = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, Class<? extends BranchContainerConfig>> mConfigExtendMap = new HashMap<>();

    public ComponentsFactory() {
        initClzMap();
    }

    public abstract void initClzMap();

    public List<Class<? extends IComponent>> getComponents(Class<? extends ContainerConfig> config) {
        return mConfigToComponentMap.get(config);
    }

    public Class<? extends AbstractComponentWrapper> getWrapper(Class<? extends IComponent> component) {
        return mComponentWrappers.get(component);
    }

    public Class<? extends BranchContainerConfig> getBranchConfig(Class<? extends ContainerConfig> config) {
        return mConfigExtendMap.get(config);
    }
}
