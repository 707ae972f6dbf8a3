/*
 * Builds GiftAnimationModule instances. For the same three base configs that list the module in
 * ComponentsFactoryIpml_meipai, it records an InitConfig pointing at the level_1 gift animation
 * view. creatInstance hands the given Bundle to a new module, and no config adds further
 * arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class GiftAnimationModuleWrapper extends AbstractComponentWrapper<GiftAnimationModule>{

    public GiftAnimationModuleWrapper() {
        super(400);
        // All three entries share the same number, 500, and the same view id.
        // GiftAnimationTopModuleWrapper uses 400 and the level_0 view id for the same configs,
        // which is what tells the two gift layers apart in these maps.
        mConfigs = new HashMap();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(500, R.id.meipai_gift_animation_component_level_1));
    }

    @Override
    public final GiftAnimationModule creatInstance(Bundle bundle) {
        GiftAnimationModule ret = new GiftAnimationModule();
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> baseConfig) {
        // Returns null whatever class is passed; arguments come only from the ContainerConfig
        // overload.
        return null;
    }

    @Override
    public Bundle getConfigBundle(ContainerConfig config) {
        // Always an empty, non-null Bundle, because this module reads no config-specific values
        // here.
        Bundle argument = new Bundle();

        return argument;
    }
}
