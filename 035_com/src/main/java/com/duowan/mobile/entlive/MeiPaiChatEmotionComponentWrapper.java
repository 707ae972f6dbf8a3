/*
 * Supplies the chat emotion component to live-room templates. The constructor maps three config
 * classes to InitConfig entries for the chat emotion view id. creatInstance attaches a bundle to a
 * new component, and getConfigBundle builds that bundle by asking audience and anchor plugin
 * configs for their chat settings. The bundle comes from the configs' chat setup methods, not from
 * emotion-specific ones, so a change to what those methods return reaches this component.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceMultiPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;

import java.util.HashMap;

public class MeiPaiChatEmotionComponentWrapper extends AbstractComponentWrapper<MeiPaiChatEmotionComponent> {
    public MeiPaiChatEmotionComponentWrapper() {
        super(400);
        // Assigns a new map, so only the three classes below have entries, all sharing the chat
        // emotion view id.
        mConfigs = new HashMap<>();
        mConfigs.put(MeiPaiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_chat_emotion_component));
        mConfigs.put(MeiPaiMultiBaseConfig.class, new InitConfig(400, R.id.mei_pai_live_chat_emotion_component));
        // LiveFormalBaseConfig is paired with 200, where the two MeiPai configs above use 400.
        mConfigs.put(LiveFormalBaseConfig.class, new InitConfig(200, R.id.mei_pai_live_chat_emotion_component));
    }

    @Override
    public final MeiPaiChatEmotionComponent creatInstance(final Bundle bundle) {
        // Each call returns a new instance, with the bundle set as its arguments before return.
        MeiPaiChatEmotionComponent componnet = new MeiPaiChatEmotionComponent();
        componnet.setArguments(bundle);
        return componnet;
    }
    /**
     * Always returns null, whatever class is given.
     */
    @Deprecated
    public Bundle getConfigBundle(final Class<? extends ContainerConfig> inClazz) {
        return null;
    }

    /**
     * Starts from an empty bundle and copies in each non-null chat bundle from the config types
     * the object matches, in the order audience, multi-audience, anchor. Because the checks are
     * separate ifs, a later match replaces values stored under the same key. A config of none of
     * these types, or null, gets the empty bundle back.
     */
    public Bundle getConfigBundle(ContainerConfig iLiveTemplate){
        Bundle argument = new Bundle();
        if (iLiveTemplate instanceof MeiPaiAudiencePluginConfig) {
            Bundle staticArgument = ((MeiPaiAudiencePluginConfig) iLiveTemplate).setupChatComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAudienceMultiPluginConfig) {
            Bundle staticArgument = ((MeiPaiAudienceMultiPluginConfig) iLiveTemplate).setupChatComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        if (iLiveTemplate instanceof MeiPaiAnchorFormalPluginConfig) {
            // The anchor config's method is spelled setUpChatComponent, while the two audience
            // configs use setupChatComponent.
            Bundle staticArgument = ((MeiPaiAnchorFormalPluginConfig) iLiveTemplate).setUpChatComponent();
            if (staticArgument != null) {
                argument.putAll(staticArgument);
            }
        }
        return argument;
    }
}
