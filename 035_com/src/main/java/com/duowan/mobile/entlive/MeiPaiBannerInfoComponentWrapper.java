/*
 * Supplies the banner info component to live-room templates. The constructor keys three config
 * classes to InitConfig entries that all carry 500 and the banner view id. creatInstance builds
 * the component around a bundle, and getConfigBundle assembles that bundle from whichever audience
 * or anchor plugin config is passed in. A config of any other type yields an empty bundle, so the
 * component is then created without template arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiBannerInfoComponentWrapper extends AbstractComponentWrapper<MeiPaiBannerInfoComponent> {
    public MeiPaiBannerInfoComponentWrapper() {
        super(500);
        // Assigns a new map here, so entries exist only for the classes listed below; each maps to
        // 500 and the same banner view id.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_banner_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_banner_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_banner_component));
    }

    @Override
    public final MeiPaiBannerInfoComponent creatInstance(final Bundle bundle) {
        // Each call yields a separate component that holds the given bundle as its arguments.
        MeiPaiBannerInfoComponent componnet = new MeiPaiBannerInfoComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Ignores its argument and always returns null; only the ContainerConfig overload builds real
     * arguments.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Merges the banner arguments of up to three config types into one new bundle. The checks are
     * separate ifs rather than else-if, so an object matching more than one type adds each bundle
     * in turn. A later putAll replaces values under equal keys from an earlier one. A null result
     * from any config is skipped. A null or unmatched config leaves the bundle empty, and the
     * method never returns null.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        if (iLiveTemplate instanceof MeiPaiAudiencePluginConfig) {
            Bundle staticArgument = ((MeiPaiAudiencePluginConfig) iLiveTemplate).setMeiPaiBannerInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle staticArgument = ((MeiPaiAudienceMultiPluginConfig) iLiveTemplate).setMeiPaiBannerInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        // The anchor config is checked last, so on shared keys its values win over the audience
        // ones.
        if (iLiveTemplate instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle staticArgument = ((MeiPaiAnchorFormalPluginConfig) iLiveTemplate).setMeiPaiBannerInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        return argument;
    }
}
