/*
 * Generated wrapper that builds VivoOnlineAudienceComponent and supplies its arguments. The
 * constructor passes 500 to the superclass and registers, for VivoBaseConfig, an InitConfig
 * pairing 500 with the component's view id. creatInstance makes a new component on each call and
 * attaches the given Bundle through setArguments, while getConfigBundle derives that Bundle's
 * extra content from the container config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.vivo.R;
import com.teldafen.mobile.vivo.component.VivoOnlineAudienceComponent;
import com.teldafen.mobile.vivo.template.audience.VivoAudiencePluginConfig;

import java.util.HashMap;

public class VivoOnlineAudienceComponent$$Wrapper extends AbstractComponentWrapper<VivoOnlineAudienceComponent> {
    public VivoOnlineAudienceComponent$$Wrapper() {
        super(500);
        this.mConfigs = new HashMap();
        this.mConfigs.put(VivoBaseConfig.class, new InitConfig(500, R.id.vivo_online_audience_component));
    }

    public final VivoOnlineAudienceComponent creatInstance(Bundle arg) {
        VivoOnlineAudienceComponent instance = new VivoOnlineAudienceComponent();
        instance.setArguments(arg);
        return instance;
    }

    /**
     * The deprecated class-based overload always returns null; callers needing content must pass a
     * config instance.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    /**
     * Always returns a new, non-null Bundle. It copies the entries from showAudienceMic() only
     * when the config is a VivoAudiencePluginConfig and that call returns non-null; every other
     * case yields an empty Bundle.
     */
    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        if (config instanceof VivoAudiencePluginConfig) {
            Bundle staticArgument = ((VivoAudiencePluginConfig) config).showAudienceMic();
            if (staticArgument != null) {
                bundle.putAll(staticArgument);
            }
        }
        return bundle;
    }
}
