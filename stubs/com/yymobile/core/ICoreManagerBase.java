// Stand-in for the host's core manager: a core is the implementation a plugin registered through
// Darts, else the host's own.
package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.basechannel.ChannelLinkCoreImp;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.IEntCore;
import com.yymobile.core.statistic.HiidoStatisticNewCoreImpl;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;

import java.util.HashMap;
import java.util.Map;

public final class ICoreManagerBase {
    private static final Map<Class<?>, Object> HOST_CORES = new HashMap<>();

    static {
        HOST_CORES.put(IChannelLinkCore.class, new ChannelLinkCoreImp());
        HOST_CORES.put(IEntCore.class, new EntCoreImpl());
        HOST_CORES.put(IHiidoStatisticNewCore.class, new HiidoStatisticNewCoreImpl());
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
        HOST_CORES.put(com.yymobile.core.user.IUserCore.class, new com.yymobile.core.user.UserCoreImpl());
        HOST_CORES.put(com.yymobile.core.channel.revenue.IChannelRevenueCore.class, new com.yymobile.core.channel.revenue.ChannelRevenueCoreImpl());
        HOST_CORES.put(com.yy.mobile.liveapi.pk.IPkCore.class, new com.yy.mobile.liveapi.pk.PkCoreImpl());
        HOST_CORES.put(com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore.class, new com.yy.mobile.ui.basicfunction.uicore.BasicFunctionCoreImpl());
        HOST_CORES.put(com.yymobile.core.statistic.IHiidoStatisticCore.class, new com.yymobile.core.statistic.HiidoStatisticCoreImpl());
    }

    public static com.yymobile.core.media.IMediaCore getMediaCore() {
        return getCore(com.yymobile.core.media.IMediaCore.class);
    }

    public static com.yymobile.core.user.IUserCore getUserCore() {
        return getCore(com.yymobile.core.user.IUserCore.class);
    }
}
