/*
 * Supplies VivoAnchorInteractiveComponent instances to the component factory. The constructor
 * hands 900 to the parent and registers, for LiveFormalBaseConfig only, an InitConfig with 900 and
 * the interactive container id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.vivoanchor.R;
import com.teldafen.mobile.vivoanchor.component.interactive.VivoAnchorInteractiveComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class VivoAnchorInteractiveComponent$$Wrapper extends AbstractComponentWrapper<VivoAnchorInteractiveComponent> {
    public VivoAnchorInteractiveComponent$$Wrapper() {
        super(900);
        this.mConfigs = new HashMap();
        this.mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(900, R.id.vivoanchor_interactive_component));
    }

    public final VivoAnchorInteractiveComponent creatInstance(Bundle arg) {
        // Every call makes a new component and attaches the Bundle it receives as that component's
        // arguments.
        VivoAnchorInteractiveComponent instance = new VivoAnchorInteractiveComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // This overload always returns null. The overload taking a config instance returns a new
        // empty Bundle, whatever the config holds.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
