/*
 * Declares how the after-clear overlay is created in both audience containers. The constructor
 * registers the same InitConfig values, 600 and one view id, under MeiPaiBaseConfig and
 * MeiPaiMultiBaseConfig. Each creatInstance call returns a new overlay with the given bundle as
 * its arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;

import java.util.HashMap;

/**
 * Wrapper for the after-clear overlay; it sits above the touch layer in both audience containers.
 */
public class MeipaiAfterClearComponentWrapper extends AbstractComponentWrapper<MeipaiAfterClearComponent> {
    public MeipaiAfterClearComponentWrapper() {
        // The value 600 matches both map entries below.
        super(600);
        mConfigs = new HashMap<>();
        // The same value and view id are used for both containers, so the overlay uses identical
        // settings in each.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(600, R.id.mei_pai_live_after_clear_component));
        // In MeiPaiMultiBaseConfig the line interactive wrapper also uses 600, while the preview
        // uses 100.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(600, R.id.mei_pai_live_after_clear_component));
    }

    @Override
    public final MeipaiAfterClearComponent creatInstance(final Bundle bundle) {
        MeipaiAfterClearComponent componnet = new MeipaiAfterClearComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // Returns null for any class; the ContainerConfig overload below returns the bundle.
        return null;
    }

    /**
     * Always returns a new, empty bundle; the overlay takes no container-specific arguments.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
