/*
 * Declares how the anchor duration component is created and placed. The constructor pairs the
 * value 700 and one view id with LiveFormalBaseConfig. creatInstance builds a new component for
 * each call.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Wrapper for the anchor duration component; only the anchor formal container lists it.
 */
public class MeiPaiAnchorDurationComponentWrapper extends AbstractComponentWrapper<MeiPaiAnchorDurationComponent> {
    public MeiPaiAnchorDurationComponentWrapper() {
        super(700);
        // The new map holds a single entry, so no other container config class has an entry here.
        mConfigs = new HashMap<>();
        // Uses the same 700 as the super call. Under LiveFormalBaseConfig the anchor toolbar uses
        // 600, the tips use 800 and the PK host uses 300.
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(700, R.id.mei_pai_anchor_duration_component));
    }

    @Override
    public final MeiPaiAnchorDurationComponent creatInstance(final Bundle bundle) {
        MeiPaiAnchorDurationComponent componnet = new MeiPaiAnchorDurationComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // Returns null for any class, so only the ContainerConfig overload yields a bundle.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
