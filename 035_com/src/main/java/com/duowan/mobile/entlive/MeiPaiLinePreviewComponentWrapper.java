/*
 * Declares how the co-host preview component is created in the multi container. The constructor
 * keys one InitConfig, 100 plus the preview view id, by MeiPaiMultiBaseConfig, and creatInstance
 * returns a new component with the bundle set as its arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLinePreviewComponent;

import java.util.HashMap;

/**
 * Wrapper for the co-host preview (the audience's own camera); only the multi (co-host) container lists it.
 */
public class MeiPaiLinePreviewComponentWrapper extends AbstractComponentWrapper<MeiPaiLinePreviewComponent> {
    public MeiPaiLinePreviewComponentWrapper() {
        super(100);
        mConfigs = new HashMap<>();
        // The value 100 is lower than the 600 the line interactive and after-clear wrappers use in
        // the same container.
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(100, R.id.mei_pai_live_line_preview_component));
    }

    @Override
    public final MeiPaiLinePreviewComponent creatInstance(final Bundle bundle) {
        MeiPaiLinePreviewComponent componnet = new MeiPaiLinePreviewComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        // Returns null for every class passed in; only the ContainerConfig overload returns a
        // bundle.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        // Returns a new, empty Bundle on each call.
        Bundle argument = new Bundle();
        return argument;
    }
}
