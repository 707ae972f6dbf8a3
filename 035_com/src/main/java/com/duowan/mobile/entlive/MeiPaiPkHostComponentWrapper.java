/*
 * Declares how the anchor-side PK component is created. It has a single LiveFormalBaseConfig entry
 * pairing 300 with the host view id, and creatInstance builds a new component carrying the given
 * bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;

import java.util.HashMap;

/**
 * Wrapper for the anchor's PK component; only the anchor formal container lists it.
 */
public class MeiPaiPkHostComponentWrapper extends AbstractComponentWrapper<MeiPaiPkHostComponent> {
    public MeiPaiPkHostComponentWrapper() {
        super(300);
        mConfigs = new HashMap<>();
        // The value 300 is the lowest among the LiveFormalBaseConfig wrappers shown; the others
        // use 600, 700 and 800.
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(300, R.id.mei_pai_pk_host_component));
    }

    @Override
    public final MeiPaiPkHostComponent creatInstance(final Bundle bundle) {
        MeiPaiPkHostComponent componnet = new MeiPaiPkHostComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        // A new, empty Bundle on every call; no values come from the container config.
        Bundle argument = new Bundle();
        return argument;
    }
}
