/*
 * Supplies the video watermark component to live-room templates. The superclass and every
 * InitConfig get 100, each paired with the water mark view id, for three config classes.
 * creatInstance attaches a bundle to a new component. getConfigBundle builds that bundle from the
 * watermark setup methods of audience and anchor plugin configs, ignoring any that return null.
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
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiVideoWaterMarkComponentWrapper extends AbstractComponentWrapper<MeiPaiVideoWaterMarkComponent> {
    public MeiPaiVideoWaterMarkComponentWrapper() {
        super(100);
        // A new map, so only the three classes below have entries; their values are identical.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(100, R.id.mei_pai_live_water_mark));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(100, R.id.mei_pai_live_water_mark));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(100, R.id.mei_pai_live_water_mark));
    }

    @Override
    public final MeiPaiVideoWaterMarkComponent creatInstance(final Bundle bundle) {
        // A separate component per call, with the bundle set as its arguments before return.
        MeiPaiVideoWaterMarkComponent componnet = new MeiPaiVideoWaterMarkComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Ignores the class and always returns null.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Merges the watermark bundles of the audience, multi-audience and anchor configs, in that
     * order, into one new bundle. Separate if checks mean an object matching several types gets
     * each bundle merged, with the later one winning on equal keys. Null bundles are skipped. A
     * null or unmatched config returns an empty bundle.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        if (iLiveTemplate instanceof MeiPaiAudiencePluginConfig) {
            Bundle staticArgument = ((MeiPaiAudiencePluginConfig) iLiveTemplate).setupWaterMarkComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle staticArgument = ((MeiPaiAudienceMultiPluginConfig) iLiveTemplate).setupWaterMarkComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        // setupWaterMarkComponent has the same name on all three config types, unlike the chat and
        // extensible methods.
        if (iLiveTemplate instanceof MeiPaiAnchorFormalPluginConfig) {
            Bundle staticArgument = ((MeiPaiAnchorFormalPluginConfig) iLiveTemplate).setupWaterMarkComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        return argument;
    }
}
