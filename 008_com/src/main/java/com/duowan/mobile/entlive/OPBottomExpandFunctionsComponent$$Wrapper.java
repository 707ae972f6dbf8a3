/*
 * Tells the component container how to build the OPBottomExpandFunctionsComponent fragment. It
 * maps a config class to its InitConfig and creates the fragment with its arguments. Neither
 * getConfigBundle overload supplies any config values.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.component.OPBottomExpandFunctionsComponent;

import java.util.HashMap;

public class OPBottomExpandFunctionsComponent$$Wrapper extends AbstractComponentWrapper<OPBottomExpandFunctionsComponent> {
    public OPBottomExpandFunctionsComponent$$Wrapper() {
        super(600);
        // mConfigs is replaced by a new map that holds only the OPBaseConfig entry, so whatever
        // map it referenced before is dropped.
        this.mConfigs = new HashMap();
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(600, R.id.bottom_expand_functions_component));
    }

    public final OPBottomExpandFunctionsComponent creatInstance(Bundle arg) {
        OPBottomExpandFunctionsComponent instance = new OPBottomExpandFunctionsComponent();
        // The caller's Bundle is attached as-is, so a null arg leaves the fragment with no
        // arguments.
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // Callers of this deprecated overload get null, not an empty Bundle, so they must
        // null-check.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
