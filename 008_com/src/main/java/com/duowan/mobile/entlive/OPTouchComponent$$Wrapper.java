/*
 * Wraps OPTouchComponent for a component template. The constructor passes 300 to the base wrapper
 * and leaves the config map empty. creatInstance builds a fresh component that carries the given
 * arguments. Neither getConfigBundle overload adds data: one returns null and the other returns an
 * empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.component.OPTouchComponent;

import java.util.HashMap;

public class OPTouchComponent$$Wrapper extends AbstractComponentWrapper<OPTouchComponent> {
    public OPTouchComponent$$Wrapper() {
        super(300);
        this.mConfigs = new HashMap();
    }

    public final OPTouchComponent creatInstance(Bundle arg) {
        OPTouchComponent instance = new OPTouchComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
