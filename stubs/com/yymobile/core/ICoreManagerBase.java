// Stand-in for the host's core manager: a core is the implementation a plugin registered through
// Darts, else the host's own.
package com.yymobile.core;

import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginCenterCoreImpl;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaAuxiliaryVideoViewFrameCoreImpl;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveViewModuleCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore;
import com.yymobile.core.basechannel.ChannelLinkCoreImp;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.subscribe.SubscribeCoreImpl;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveCoreImpl;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.profile.ProfileCoreImpl;
import com.yymobile.core.user.IUserCore;
import com.yymobile.core.user.UserCoreImpl;

import java.util.HashMap;
import java.util.Map;

public final class ICoreManagerBase {
    private static final Map<Class<?>, Object> HOST_CORES = new HashMap<>();
    /** The objects registered for the cores' client callbacks. */
    private static final Set<Object> CLIENTS = new CopyOnWriteArraySet<>();

    static {
        HOST_CORES.put(IChannelLinkCore.class, new ChannelLinkCoreImp());
        HOST_CORES.put(IEntCore.class, new EntCoreImpl());
        HOST_CORES.put(IHiidoStatisticNewCore.class, new HiidoStatisticNewCoreImpl());
        HOST_CORES.put(IChannelPKCore.class, new ChannelPKCoreImpl());
        HOST_CORES.put(IMobileLiveCore.class, new MobileLiveCoreImpl());
        HOST_CORES.put(IProfileCore.class, new ProfileCoreImpl());
        HOST_CORES.put(ISubscribeCore.class, new SubscribeCoreImpl());
        HOST_CORES.put(IUserCore.class, new UserCoreImpl());
        HOST_CORES.put(IAnchorLiveViewModuleCore.class, new AnchorLiveViewModuleCoreImpl());
        HOST_CORES.put(AbsChannelControllerCore.class, new AbsChannelControllerCore());
        HOST_CORES.put(IChatEmotionCore.class, new ChatEmotionCoreImpl());
        HOST_CORES.put(IPluginCenterCore.class, new PluginCenterCoreImpl());
        HOST_CORES.put(IMediaAuxiliaryVideoViewFrameCore.class, new MediaAuxiliaryVideoViewFrameCoreImpl());
        HOST_CORES.put(com.yymobile.core.uicore.ITouchCore.class, new com.yymobile.core.uicore.TouchCoreImpl());
        HOST_CORES.put(com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore.class,
                new com.yy.mobile.pluginstartlive.lianmai.core.LianmaiCoreImpl());
        HOST_CORES.put(com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore.class,
                new com.yy.mobile.ui.meidabasicvideoview.uicore.MediaVideoBasicCoreImpl());
        HOST_CORES.put(com.yymobile.core.scenepacket.IScenePacketCore.class, new com.yymobile.core.scenepacket.ScenePacketCoreImpl());
        HOST_CORES.put(com.yy.mobile.ui.gift.core.IGiftUICore.class, new com.yy.mobile.ui.gift.core.GiftUICoreImpl());
        HOST_CORES.put(com.yymobile.core.gift.IGiftCore.class, new com.yymobile.core.gift.GiftCoreImpl());
    }

    static {
        HOST_CORES.put(com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore.class,
                new com.yy.mobile.pluginstartlive.component.cover.preview.core.MobileLiveFilterCoreImpl());
        HOST_CORES.put(com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore.class,
                new com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCoreImpl());
    }

    static {
        HOST_CORES.put(com.yy.mobile.medal.core.IMedalCore.class, new com.yy.mobile.medal.core.MedalCoreImpl());
    }

    private ICoreManagerBase() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCore(Class<T> clazz) {
        T core = DartsApi.getDartsNullable(clazz);
        return core != null ? core : (T) HOST_CORES.get(clazz);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return getCore(IChannelLinkCore.class);
    }

    public static IEntCore getEntCore() {
        return getCore(IEntCore.class);
    }

    static {
        HOST_CORES.put(com.yymobile.core.media.IMediaCore.class, new com.yymobile.core.media.MediaCoreImpl());
        HOST_CORES.put(com.yymobile.core.channel.revenue.IChannelRevenueCore.class, new com.yymobile.core.channel.revenue.ChannelRevenueCoreImpl());
        HOST_CORES.put(com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore.class,
                new com.yy.mobile.pluginstartlive.component.cover.preview.core.StickerFilterCoreImpl());
        HOST_CORES.put(com.yy.mobile.liveapi.pk.IPkCore.class, new com.yy.mobile.liveapi.pk.PkCoreImpl());
        HOST_CORES.put(com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore.class, new com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl());
        HOST_CORES.put(com.yymobile.core.statistic.IHiidoStatisticCore.class, new com.yymobile.core.statistic.HiidoStatisticCoreImpl());
        HOST_CORES.put(com.yymobile.core.sensitivewords.ISensitiveWordsCore.class, new com.yymobile.core.sensitivewords.SensitiveWordsCoreImpl());
    }

    public static com.yymobile.core.media.IMediaCore getMediaCore() {
        return getCore(com.yymobile.core.media.IMediaCore.class);
    }

    public static IUserCore getUserCore() {
        return getCore(IUserCore.class);
    }

    /** The host's app directory name (files, caches). */
    public static final String YYMOBILE_DIR_NAME = "yymobile";
    public static void addClient(Object client) {
        CLIENTS.add(client);
    }

    public static void removeClient(Object client) {
        CLIENTS.remove(client);
    }

    static {
        HOST_CORES.put(com.yy.mobile.pluginstartlive.startlivecore.IChannelCore.class, new com.yy.mobile.pluginstartlive.startlivecore.ChannelCoreImpl());
    }

    static {
        HOST_CORES.put(com.yy.mobile.ui.weekstar.core.IWeekStarCore.class, new com.yy.mobile.ui.weekstar.core.WeekStarCoreImpl());
    }
}
