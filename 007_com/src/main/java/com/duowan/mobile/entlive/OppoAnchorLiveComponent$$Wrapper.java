/*
 * Wraps OppoAnchorLiveComponent for the template. The constructor passes 400 to the base wrapper
 * and records an InitConfig for LiveFormalBaseConfig, holding the same 400 and the
 * oppo_anchor_live_component view id. creatInstance builds a fresh component carrying the given
 * arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.oppoanchor.R;
import com.teldafen.mobile.oppoanchor.revenue.livetemplate.OppoAnchorLiveComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class OppoAnchorLiveComponent$$Wrapper extends AbstractComponentWrapper<OppoAnchorLiveComponent> {
    public OppoAnchorLiveComponent$$Wrapper() {
        super(400);
        this.mConfigs = new HashMap();
        this.mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(400, R.id.oppo_anchor_live_component));
    }

    public final OppoAnchorLiveComponent creatInstance(Bundle arg) {
        OppoAnchorLiveComponent instance = new OppoAnchorLiveComponent();
        instance.setArguments(arg);
        return instance;
    }

    /**
     * Returns null for every config class, so callers of this overload must handle null.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    /**
     * Always returns a new, empty Bundle, whatever config is passed.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
