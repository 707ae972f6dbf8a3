package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.lianmai.audience.MeiPaiLineAudienceVideoComponent;

import java.util.HashMap;

/**
 * Wrapper for the co-host video component; only the multi (co-host) container lists it, at the
 * bottom layer under every other component.
 */
public class MeiPaiLineAudienceVideoComponentWrapper extends AbstractComponentWrapper<MeiPaiLineAudienceVideoComponent> {
    public MeiPaiLineAudienceVideoComponentWrapper() {
        super(0);
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(0, R.id.mei_pai_live_line_video_component));
    }

    @Override
    public final MeiPaiLineAudienceVideoComponent creatInstance(final Bundle bundle) {
        MeiPaiLineAudienceVideoComponent componnet = new MeiPaiLineAudienceVideoComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * No plugin config sets this component up, so its bundle stays empty.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
