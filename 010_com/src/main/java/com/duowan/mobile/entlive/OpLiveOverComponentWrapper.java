/*
 * Wraps OpLiveOverComponent for the component-wrapper framework. The constructor registers one
 * InitConfig keyed by OppoOverBaseConfig, and creatInstance builds a new component on every call.
 * Neither getConfigBundle overload supplies config data.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OppoOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.oppo.R;
import com.teldafen.mobile.oppo.liveover.OpLiveOverComponent;

import java.util.HashMap;

public class OpLiveOverComponentWrapper extends AbstractComponentWrapper<OpLiveOverComponent> {


    public OpLiveOverComponentWrapper() {
        super(300);
        // A new map is assigned here, so it holds only the single OppoOverBaseConfig entry below.
        mConfigs=new HashMap<>();
        // Reuses the same 300 passed to super, paired with the fl_live_over view id.
        mConfigs.put(OppoOverBaseConfig.class, new InitConfig(300, R.id.fl_live_over));

    }

    @Override
    public final OpLiveOverComponent creatInstance(Bundle savedInstanceState) {
        OpLiveOverComponent opLiveOverComponent =new OpLiveOverComponent();
        // The Bundle is passed on unchanged, even when it is null.
        opLiveOverComponent.setArguments(savedInstanceState);
        return opLiveOverComponent;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClazz) {
        // Always returns null, whatever class is given.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        // Returns an empty Bundle, so the component gets no extra arguments from the config.
        Bundle argument = new Bundle();
        return argument;
    }
}
