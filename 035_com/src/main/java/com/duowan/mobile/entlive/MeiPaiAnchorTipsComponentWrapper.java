/*
 * Declares how the anchor tips component is created. The constructor stores one InitConfig, 800
 * plus the tips view id, keyed by LiveFormalBaseConfig, and creatInstance attaches the given
 * bundle to a fresh component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

/**
 * Wrapper for the anchor tips component; only the anchor formal container lists it.
 */
public class MeiPaiAnchorTipsComponentWrapper extends AbstractComponentWrapper<MeiPaiAnchorTipsComponent> {
    public MeiPaiAnchorTipsComponentWrapper() {
        super(800);
        mConfigs = new HashMap<>();
        // The value 800 is the highest among the LiveFormalBaseConfig wrappers shown, which use
        // 300, 600, 700 and 800.
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(800, R.id.mei_pai_anchor_tips_component));
    }

    @Override
    public final MeiPaiAnchorTipsComponent creatInstance(final Bundle bundle) {
        MeiPaiAnchorTipsComponent componnet = new MeiPaiAnchorTipsComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // Returns null for any class; real bundles come from the ContainerConfig overload.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
