// Stand-in for the host's live template: base of the generated component wrappers, which create a
// component with its arguments and say where it goes for each base config (and which containers
// its views use).
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractComponentWrapper<T extends IComponent> {
    public final int priority;
    protected Map<Class<? extends ContainerConfig>, InitConfig> mConfigs;
    /** Containers (layer, view id) that the template makes with the component, for the views that the component adds into them by id. */
    protected final List<InitConfig> mViewContainers = new ArrayList<>();

    public AbstractComponentWrapper(int priority) {
        this.priority = priority;
    }

    public InitConfig getInitConfig(Class<? extends ContainerConfig> config) {
        return mConfigs.get(config);
    }

    public List<InitConfig> getViewContainers() {
        return mViewContainers;
    }

    public abstract T creatInstance(Bundle bundle);

    public abstract Bundle getConfigBundle(ContainerConfig config);

    /** The older form, by base config class; the generated wrappers answer null. */
    public Bundle getConfigBundle(Class<? extends ContainerConfig> baseConfig) {
        return null;
    }
}
