/*
 * Supplies the chat component to live-room templates. Three config classes each map to an
 * InitConfig with 500 and the chat view id. creatInstance wraps a bundle in a new component.
 * getConfigBundle always gives an empty bundle, so the component receives no template arguments.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiChatComponentWrapper extends AbstractComponentWrapper<MeiPaiChatComponent> {
    public MeiPaiChatComponentWrapper() {
        // The superclass is given 400, while every InitConfig below carries 500; the two values
        // are passed independently of each other.
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(500, R.id.mei_pai_live_chat_component));
    }

    @Override
    public final MeiPaiChatComponent creatInstance(final Bundle bundle) {
        // A new component per call, with the bundle set as its arguments before it is returned.
        MeiPaiChatComponent componnet = new MeiPaiChatComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Returns null for any class passed in.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Never null: returns a new empty Bundle for any config, null included.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        return argument;
    }
}
