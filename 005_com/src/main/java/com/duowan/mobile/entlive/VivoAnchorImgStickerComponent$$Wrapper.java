/*
 * Creates VivoAnchorImgStickerComponent instances for the component factory and records where they
 * go. The constructor passes 300 to the parent and maps LiveFormalBaseConfig to an InitConfig
 * holding 300 and the image sticker container id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.vivoanchor.R;
import com.teldafen.mobile.vivoanchor.component.sticker.VivoAnchorImgStickerComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class VivoAnchorImgStickerComponent$$Wrapper extends AbstractComponentWrapper<VivoAnchorImgStickerComponent> {
    public VivoAnchorImgStickerComponent$$Wrapper() {
        super(300);
        this.mConfigs = new HashMap();
        this.mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(300, R.id.vivoanchor_img_sticker_component));
    }

    public final VivoAnchorImgStickerComponent creatInstance(Bundle arg) {
        // Each call builds a fresh component and sets the given Bundle as its arguments.
        VivoAnchorImgStickerComponent instance = new VivoAnchorImgStickerComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        // The class-based lookup always yields null. The config-based one below returns a new
        // empty Bundle for any config.
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
