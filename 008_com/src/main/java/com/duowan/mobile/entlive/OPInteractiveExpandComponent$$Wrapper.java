/*
 * Tells the component container how to build the OPInteractiveExpandComponent fragment. It maps
 * OPBaseConfig to an InitConfig with the fl_interactive_expand view id, and creatInstance attaches
 * the caller's Bundle as the fragment's arguments. The getConfigBundle overloads add nothing.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.component.OPInteractiveExpandComponent;

import java.util.HashMap;

public class OPInteractiveExpandComponent$$Wrapper extends AbstractComponentWrapper<OPInteractiveExpandComponent> {
    public OPInteractiveExpandComponent$$Wrapper() {
        // The superclass gets 300 but the InitConfig gets 400; they are independent literals, so
        // keep both in mind when editing.
        super(300);
        this.mConfigs = new HashMap();
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(400, R.id.fl_interactive_expand));
    }

    public final OPInteractiveExpandComponent creatInstance(Bundle arg) {
        OPInteractiveExpandComponent instance = new OPInteractiveExpandComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // The deprecated overload hands back null instead of a Bundle.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        // The config argument is ignored, and the Bundle comes back empty.
        return bundle;
    }
}
