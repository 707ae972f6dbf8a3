/*
 * Builds LiveOverComponent for the two end-of-live configs, audience and anchor, placing it in a
 * different container view for each. getConfigBundle merges the interactive-expand Bundle from
 * whichever end plugin config is passed, skipping null results.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.liveover.LiveOverComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig;

import java.util.HashMap;

public class LiveOverComponentWrapper extends AbstractComponentWrapper<LiveOverComponent>{

    public LiveOverComponentWrapper() {
        // The base value here is 500, while the other wrappers in this package pass 400; the value
        // is only handed to AbstractComponentWrapper.
        super(500);
        mConfigs = new HashMap();
        // The audience end config and the anchor end config use different view ids, fl_live_over
        // and fl_live_end_layout. This is the only shown wrapper whose container view depends on
        // the config.
        mConfigs.put(MeiPaiOverBaseConfig.class, new InitConfig(200, R.id.fl_live_over));
        mConfigs.put(LiveEndBaseConfig.class, new InitConfig(200, R.id.fl_live_end_layout));
    }

    @Override
    public final LiveOverComponent creatInstance(Bundle bundle) {
        LiveOverComponent ret = new LiveOverComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> baseConfig) {
        // Returns null for any class argument.
        return null;
    }

    @Override
    public Bundle getConfigBundle(ContainerConfig config) {
        // The Bundle is created first so the result is non-null and empty when config matches
        // neither end plugin type.
        Bundle argument = new Bundle();

        // The two checks are independent ifs. Null Bundles from setupInteractiveExpand are
        // skipped, and when both checks match, the later putAll overwrites any shared keys.
        if (config instanceof MeiPaiAudienceEndPluginConfig) {
            Bundle containerArgument = ((MeiPaiAudienceEndPluginConfig)config).setupInteractiveExpand();
            if (containerArgument != null) {
                argument.putAll(containerArgument);
            }
        }
        if (config instanceof MeiPaiAnchorEndPluginConfig) {
            Bundle containerArgument = ((MeiPaiAnchorEndPluginConfig)config).setupInteractiveExpand();
            if (containerArgument != null) {
                argument.putAll(containerArgument);
            }
        }
        return argument;
    }
}
