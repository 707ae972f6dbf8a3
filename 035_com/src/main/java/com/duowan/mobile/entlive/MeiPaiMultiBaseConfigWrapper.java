/*
 * Supplies the touch component to live-room templates. It is keyed on a different set of configs
 * from the other wrappers: MeiPaiOverBaseConfig and MeiPaiMultiBaseConfig with 500,
 * MeiPaiBaseConfig with 300, and no LiveFormalBaseConfig entry. creatInstance attaches a bundle to
 * a new touch component, and getConfigBundle always returns an empty bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;

import java.util.HashMap;

public class MeiPaiMultiBaseConfigWrapper extends AbstractComponentWrapper<MeiPaiTouchComponent> {
    public MeiPaiMultiBaseConfigWrapper() {
        super(500);
        // A new map, so a config class outside the three below has no entry here; all three share
        // the basic_live_touch_component view id.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiOverBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(300, R.id.basic_live_touch_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.basic_live_touch_component));
    }

    @Override
    public final MeiPaiTouchComponent creatInstance(final Bundle bundle) {
        // A new component per call, holding the bundle as its arguments.
        MeiPaiTouchComponent componnet = new MeiPaiTouchComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Returns null for any class.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * A new empty Bundle for every config, so the touch component never gets template arguments.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
