/*
 * Tells the component container how to build the OPOnlineAudienceComponent fragment. It maps
 * OPBaseConfig to an InitConfig with the fl_online_audience view id and builds the fragment with
 * the caller's arguments. The getConfigBundle overloads provide no config values.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.onlineaudience.OPOnlineAudienceComponent;

import java.util.HashMap;

public class OPOnlineAudienceComponent$$Wrapper extends AbstractComponentWrapper<OPOnlineAudienceComponent> {
    public OPOnlineAudienceComponent$$Wrapper() {
        // The superclass receives 300 while the InitConfig below carries 500; both are separate
        // literals.
        super(300);
        this.mConfigs = new HashMap();
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.fl_online_audience));
    }

    public final OPOnlineAudienceComponent creatInstance(Bundle arg) {
        OPOnlineAudienceComponent instance = new OPOnlineAudienceComponent();
        // A null arg leaves the new fragment without arguments.
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // The deprecated class-keyed overload yields null.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        // The Bundle is empty regardless of the passed config.
        return bundle;
    }
}
