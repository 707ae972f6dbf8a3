/*
 * Supplies the program info component to live-room templates. Three config classes map to
 * InitConfig entries with 200 and the program view id, while the superclass is given 400.
 * creatInstance wraps a bundle in a new component. getConfigBundle fills that bundle from the
 * program-info setup methods of audience and anchor plugin configs, leaving out any null results.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiProgramInfoComponentWrapper extends AbstractComponentWrapper<MeiPaiProgramInfoComponent> {
    public MeiPaiProgramInfoComponentWrapper() {
        super(400);
        // A new map, so entries exist only for the three classes below, each paired with 200.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_program_component));
    }

    @Override
    public final MeiPaiProgramInfoComponent creatInstance(final Bundle bundle) {
        // Each call makes a new component, with the arguments set before it is returned.
        MeiPaiProgramInfoComponent componnet = new MeiPaiProgramInfoComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Always returns null; callers need the ContainerConfig overload for real arguments.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Copies each non-null program-info bundle into one new bundle, checking audience,
     * multi-audience and anchor configs in turn. The checks are not exclusive, so an object of
     * several of these types contributes all of its bundles. Later bundles replace values under
     * equal keys. An unmatched or null config gives an empty bundle, never null.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        if (iLiveTemplate instanceof MeiPaiAudiencePluginConfig) {
            Bundle staticArgument = ((MeiPaiAudiencePluginConfig) iLiveTemplate).setUpProgramInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle staticArgument = ((MeiPaiAudienceMultiPluginConfig) iLiveTemplate).setUpProgramInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        // All three config types expose the same method name here, setUpProgramInfoComponent.
        if (iLiveTemplate instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle staticArgument = ((MeiPaiAnchorFormalPluginConfig) iLiveTemplate).setUpProgramInfoComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        return argument;
    }
}
