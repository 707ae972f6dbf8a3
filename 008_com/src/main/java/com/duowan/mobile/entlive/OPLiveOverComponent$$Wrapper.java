/*
 * Tells the component container how to build the OPLiveOverComponent fragment. It registers an
 * InitConfig for the fl_live_over view and creates the fragment with the caller's arguments.
 * Neither getConfigBundle overload contributes config values.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent;

import java.util.HashMap;

public class OPLiveOverComponent$$Wrapper extends AbstractComponentWrapper<OPLiveOverComponent> {
    public OPLiveOverComponent$$Wrapper() {
        super(300);
        this.mConfigs = new HashMap();
        // Unlike the sibling wrappers, this entry is keyed by OPOverBaseConfig, so a lookup under
        // OPBaseConfig finds nothing here.
        this.mConfigs.put(OPOverBaseConfig.class, new InitConfig(300, R.id.fl_live_over));
    }

    public final OPLiveOverComponent creatInstance(Bundle arg) {
        OPLiveOverComponent instance = new OPLiveOverComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // The deprecated overload returns null, not an empty Bundle.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        // The config argument is unused, and an empty Bundle is returned.
        return bundle;
    }
}
