/*
 * Supplies the extensible vacancy component to live-room templates. The constructor maps three
 * config classes to InitConfig entries for the extensible view id. It also adds a second entry to
 * mViewContainers for the meipai_anchor_task_anim_component view id. creatInstance attaches a
 * bundle to a new component, and getConfigBundle assembles that bundle from the extensible setup
 * methods of audience and anchor plugin configs, skipping any that return null.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

/**
 * 美拍可扩展View
 */
public class MeiPaiExtensibleVacancyComponentWrapper extends AbstractComponentWrapper<MeiPaiExtensibleVacancyComponent> {
    public MeiPaiExtensibleVacancyComponentWrapper() {
        super(500);
        // Assigns a new map, so only the three classes below have entries; all use 500 and the
        // same extensible view id.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_extensible_component));
        // the task entry (a vacancy page) shows its bubbles and animations in the room's task layer
        mViewContainers.add(new InitConfig(500, R.id.meipai_anchor_task_anim_component));
    }
    @Override
    public final MeiPaiExtensibleVacancyComponent creatInstance(final Bundle bundle) {
        // Each call returns a new component that carries the bundle as its arguments.
        MeiPaiExtensibleVacancyComponent componnet = new MeiPaiExtensibleVacancyComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Always null; only the ContainerConfig overload below builds real arguments.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Merges extensible-component bundles from the audience, multi-audience and anchor configs
     * into one new bundle, in that order. The separate if checks mean an object matching several
     * types gets all of its bundles merged, with later values replacing earlier ones under equal
     * keys. Null results are skipped. A null or unmatched config yields an empty bundle, never
     * null.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        if (iLiveTemplate instanceof MeiPaiAudiencePluginConfig) {
            Bundle staticArgument = ((MeiPaiAudiencePluginConfig) iLiveTemplate).setupExtensibleComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle staticArgument = ((MeiPaiAudienceMultiPluginConfig) iLiveTemplate).setupExtensibleComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAnchorFormalPluginConfig) {
            // The anchor config's method is setUpExtensibleComponent, with a capital U, unlike the
            // audience configs' setupExtensibleComponent.
            Bundle staticArgument = ((MeiPaiAnchorFormalPluginConfig) iLiveTemplate).setUpExtensibleComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        return argument;
    }
}
