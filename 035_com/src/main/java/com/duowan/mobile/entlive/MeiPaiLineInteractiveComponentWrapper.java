/*
 * Declares how the audience toolbar of the multi container is created. A single
 * MeiPaiMultiBaseConfig entry holds 600 and the view id, matching the super call, and every
 * creatInstance call yields a new component carrying the passed bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.audience.MeiPaiLineInteractiveComponent;

import java.util.HashMap;

/**
 * Wrapper for the audience toolbar of the multi (co-host) container.
 */
public class MeiPaiLineInteractiveComponentWrapper extends AbstractComponentWrapper<MeiPaiLineInteractiveComponent> {
    public MeiPaiLineInteractiveComponentWrapper() {
        super(600);
        mConfigs = new HashMap<>();
        // The after-clear wrapper uses this same 600 for MeiPaiMultiBaseConfig, and the preview
        // wrapper uses 100.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(600, R.id.mei_pai_line_interactive_component));
    }

    @Override
    public final MeiPaiLineInteractiveComponent creatInstance(final Bundle bundle) {
        MeiPaiLineInteractiveComponent componnet = new MeiPaiLineInteractiveComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // The class-based overload returns null whatever class is given.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        // Builds a fresh, empty bundle, so this component receives no extra arguments from the
        // container config.
        Bundle argument = new Bundle();
        return argument;
    }
}
