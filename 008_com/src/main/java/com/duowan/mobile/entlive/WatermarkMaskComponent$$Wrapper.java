/*
 * Wraps WatermarkMaskComponent for a component template. The constructor passes 500 to the base
 * wrapper and registers one config entry. creatInstance creates a new component carrying the
 * supplied arguments. Neither config bundle method supplies any data.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.component.mask.WatermarkMaskComponent;

import java.util.HashMap;

public class WatermarkMaskComponent$$Wrapper extends AbstractComponentWrapper<WatermarkMaskComponent> {
    public WatermarkMaskComponent$$Wrapper() {
        super(500);
        this.mConfigs = new HashMap();
        // The single entry ties OPBaseConfig to an InitConfig built from 500 and the
        // fl_watermark_mask view id, so any other container config class has no entry.
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.fl_watermark_mask));
    }

    /**
     * Every call constructs a separate component, so callers never share an instance through this
     * method.
     */
    public final WatermarkMaskComponent creatInstance(Bundle arg) {
        WatermarkMaskComponent instance = new WatermarkMaskComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
