/*
 * Declares how the audience-side PK component is created. The constructor keys one InitConfig, 300
 * and the guest view id, by MeiPaiBaseConfig, and creatInstance attaches the given bundle to a new
 * component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;

import java.util.HashMap;

/**
 * Wrapper for the audience's PK component; only the audience base container lists it.
 */
public class MeiPaiPkGuestComponentWrapper extends AbstractComponentWrapper<MeiPaiPkGuestComponent> {
    public MeiPaiPkGuestComponentWrapper() {
        super(300);
        mConfigs = new HashMap<>();
        // PkHost uses the same 300 under LiveFormalBaseConfig, so each of these two containers
        // lists one of the two PK components.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(300, R.id.mei_pai_pk_guest_component));
    }

    @Override
    public final MeiPaiPkGuestComponent creatInstance(final Bundle bundle) {
        MeiPaiPkGuestComponent componnet = new MeiPaiPkGuestComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // Null for any class argument.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
