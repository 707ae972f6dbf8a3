/*
 * Registers how the web activity module is built for live-room templates. The constructor maps
 * three config classes to the same InitConfig values. creatInstance makes a new module around a
 * bundle, and getConfigBundle supplies that bundle. Here the bundle is always empty, so the module
 * gets no template-specific arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MPWebActivityModuleWrapper extends AbstractComponentWrapper<MPWebActivityModule> {
    public MPWebActivityModuleWrapper() {
        super(400);
        // Assigns a new map, so entries exist only for the three classes below; all three carry
        // 400 and the same view id, so only the key class differs.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_channelrevenue_component));
    }

    @Override
    public final MPWebActivityModule creatInstance(final Bundle bundle) {
        // Each call makes a separate module, and the bundle is attached as its arguments before it
        // is returned.
        MPWebActivityModule componnet = new MPWebActivityModule();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Always returns null whatever class is passed, so a caller still using this class-based form
     * gets no arguments and has to cope with null.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Returns a new empty Bundle, never null, for any config, null included.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
