/*
 * Builds GiftAnimationTopModule instances and assembles their arguments from whichever plugin
 * config is active. The constructor maps the three base configs that list this module to
 * InitConfig entries for the level_0 gift view. getConfigBundle asks each matching plugin config
 * type for its gift-top Bundle and merges the non-null results into a fresh Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class GiftAnimationTopModuleWrapper extends AbstractComponentWrapper<GiftAnimationTopModule>{

    public GiftAnimationTopModuleWrapper() {
        super(400);
        mConfigs = new HashMap();
        // Uses 400 and the level_0 id, unlike GiftAnimationModuleWrapper's 500 and level_1 id for
        // the same three configs.
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(400, R.id.meipai_gift_animation_component_level_0));
    }

    @Override
    public final GiftAnimationTopModule creatInstance(Bundle bundle) {
        GiftAnimationTopModule ret = new GiftAnimationTopModule();
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> baseConfig) {
        // Returns null for any class argument; callers needing arguments must pass a
        // ContainerConfig instance.
        return null;
    }

    @Override
    public Bundle getConfigBundle(ContainerConfig config) {
        // Starting from an empty Bundle means the method never returns null, even when config
        // matches none of the three types or is null, since instanceof is false for null.
        Bundle argument = new Bundle();

        // These are separate if statements, not else-if. A config that is an instance of several
        // of these types contributes each Bundle, and putAll lets a later Bundle's keys overwrite
        // earlier ones.
        if (config instanceof MeiPaiAudiencePluginConfig) {
            Bundle containerArgument = ((MeiPaiAudiencePluginConfig)config).setUpGiftTopComponent();
            // A null from setUpGiftTopComponent is skipped. For example, a
            // MeiPaiAnchorFormalPluginConfig returning null leaves argument empty.
            if (containerArgument != null) {
                argument.putAll(containerArgument);
            }
        }
        if (config instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle containerArgument = ((MeiPaiAudienceMultiPluginConfig)config).setUpGiftTopComponent();
            if (containerArgument != null) {
                argument.putAll(containerArgument);
            }
        }
        // MeiPaiAnchorFormalPluginConfig is the plugin type the factory pairs with
        // LiveFormalBaseConfig, so the anchor's formal live room feeds this branch.
        if (config instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle containerArgument = ((MeiPaiAnchorFormalPluginConfig)config).setUpGiftTopComponent();
            if (containerArgument != null) {
                argument.putAll(containerArgument);
            }
        }
        return argument;
    }
}
