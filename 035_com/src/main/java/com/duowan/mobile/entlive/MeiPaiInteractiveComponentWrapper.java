/*
 * Declares how the audience interactive component is created for the base audience container. The
 * constructor maps MeiPaiBaseConfig to 400 and the component's view id, and creatInstance builds a
 * new component per call with the given bundle as its arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent;

import java.util.HashMap;

public class MeiPaiInteractiveComponentWrapper extends AbstractComponentWrapper<MeiPaiInteractiveComponent> {
    public MeiPaiInteractiveComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        // Under MeiPaiBaseConfig the PK guest uses 300 and the after-clear overlay 600, putting
        // this 400 between them.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_interactive_component));
    }

    @Override
    public final MeiPaiInteractiveComponent creatInstance(final Bundle bundle) {
        MeiPaiInteractiveComponent componnet = new MeiPaiInteractiveComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        // A new, empty bundle on each call; no container-specific values are added.
        Bundle argument = new Bundle();
        return argument;
    }
}
