/*
 * Produces VivoAnchorTextStickerComponent instances for the component factory. The constructor
 * gives 310 to the parent and binds LiveFormalBaseConfig to an InitConfig carrying 310 and the
 * text sticker container id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.vivoanchor.R;
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorTextStickerComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class VivoAnchorTextStickerComponent$$Wrapper extends AbstractComponentWrapper<VivoAnchorTextStickerComponent> {
    public VivoAnchorTextStickerComponent$$Wrapper() {
        super(310);
        this.mConfigs = new HashMap();
        this.mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(310, R.id.vivoanchor_text_sticker_component));
    }

    public final VivoAnchorTextStickerComponent creatInstance(Bundle arg) {
        // Returns a newly built component whose arguments are the supplied Bundle.
        VivoAnchorTextStickerComponent instance = new VivoAnchorTextStickerComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // The class-based variant gives null in every case; the instance-based one returns a
        // fresh, empty Bundle for any config.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
