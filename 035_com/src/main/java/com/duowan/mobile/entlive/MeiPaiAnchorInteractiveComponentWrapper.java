/*
 * Declares how the anchor toolbar component is created. It has a single LiveFormalBaseConfig entry
 * that pairs 600 with its view id, and each creatInstance call returns a new component carrying
 * the given bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent;

import java.util.HashMap;

/**
 * Wrapper for the anchor toolbar; only the anchor formal container lists it.
 */
public class MeiPaiAnchorInteractiveComponentWrapper extends AbstractComponentWrapper<MeiPaiAnchorInteractiveComponent> {
    public MeiPaiAnchorInteractiveComponentWrapper() {
        super(600);
        mConfigs = new HashMap<>();
        // The value 600 matches the super call. Its anchor siblings use 700 (duration) and 800
        // (tips) under the same config class.
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(600, R.id.mei_pai_anchor_interactive_component));
    }

    @Override
    public final MeiPaiAnchorInteractiveComponent creatInstance(final Bundle bundle) {
        MeiPaiAnchorInteractiveComponent componnet = new MeiPaiAnchorInteractiveComponent();
        // The caller's bundle becomes the new component's arguments before it is returned.
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        // Builds a new, empty Bundle on every call, so a caller can fill it without affecting
        // later calls.
        Bundle argument = new Bundle();
        return argument;
    }
}
