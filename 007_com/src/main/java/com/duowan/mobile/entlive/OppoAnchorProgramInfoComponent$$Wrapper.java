/*
 * Wraps OppoAnchorProgramInfoComponent. The constructor passes 300 to the base wrapper and records
 * an InitConfig for LiveFormalBaseConfig with 300 and the oppo_anchor_program_info_component view
 * id. creatInstance makes a new component with the given arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.oppoanchor.R;
import com.teldafen.mobile.oppoanchor.component.program.OppoAnchorProgramInfoComponent;
import com.teldafen.mobile.oppoanchor.template.OppoAnchorLiveFormalPluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class OppoAnchorProgramInfoComponent$$Wrapper extends AbstractComponentWrapper<OppoAnchorProgramInfoComponent> {
    public OppoAnchorProgramInfoComponent$$Wrapper() {
        super(300);
        this.mConfigs = new HashMap();
        this.mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(300, R.id.oppo_anchor_program_info_component));
    }

    public final OppoAnchorProgramInfoComponent creatInstance(Bundle arg) {
        OppoAnchorProgramInfoComponent instance = new OppoAnchorProgramInfoComponent();
        instance.setArguments(arg);
        return instance;
    }

    /**
     * This overload returns null for any class.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    /**
     * Starts from an empty Bundle and copies in the banner arguments only when config is an
     * OppoAnchorLiveFormalPluginConfig whose setBannerInfoComponent result is non-null. Any other
     * config, including null, yields the empty Bundle.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        if (config instanceof OppoAnchorLiveFormalPluginConfig) {
            Bundle staticArgument = ((OppoAnchorLiveFormalPluginConfig) config).setBannerInfoComponent();
            if (staticArgument != null) {
                bundle.putAll(staticArgument);
            }
        }
        return bundle;
    }
}
