// Stand-in for the host's channel revenue core: no medals worn; the source type of the flavor's app.
package com.yymobile.core.channel.revenue;

import java.util.concurrent.ConcurrentHashMap;

import com.yy.mobile.uniondif.LiveKitAppidManager;

import java.util.Map;

public class ChannelRevenueCoreImpl implements IChannelRevenueCore {
    @Override
    public Map<String, String> getMedalInfo() {
        return medalInfo;
    }

    @Override
    public String getSrcType() {
        return LiveKitAppidManager.getLiveKitAppid();
    }

    public final Map<String, String> medalInfo = new ConcurrentHashMap<>();
}
