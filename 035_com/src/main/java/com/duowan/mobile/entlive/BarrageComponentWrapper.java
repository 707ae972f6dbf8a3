/*
 * Builds BarrageComponent instances for the live-room template. The constructor records, for each
 * container base config class, an InitConfig holding a number and the barrage view id.
 * creatInstance attaches the caller's Bundle to a new component, and getConfigBundle adds no
 * arguments of its own.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class BarrageComponentWrapper extends AbstractComponentWrapper<BarrageComponent>{

    public BarrageComponentWrapper() {
        super(400);
        // The keys match the three base configs whose component lists in
        // ComponentsFactoryIpml_meipai include BarrageComponent, so this map must change whenever
        // those lists do.
        mConfigs = new HashMap();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_barrage_component));
    }

    @Override
    public final BarrageComponent creatInstance(Bundle bundle) {
        BarrageComponent ret = new BarrageComponent();
        ret.setArguments(bundle);
        return ret;
    }

    @Override
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> baseConfig) {
        // Returns null for every argument; the ContainerConfig overload below is the one that
        // produces a Bundle.
        return null;
    }

    @Override
    public Bundle getConfigBundle(ContainerConfig config) {
        // No config type adds anything here, so the result is always an empty Bundle and never
        // null.
        Bundle argument = new Bundle();

        return argument;
    }
}
