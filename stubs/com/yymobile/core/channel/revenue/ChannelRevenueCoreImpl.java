// Stand-in for the host's channel revenue core: the medal extras the run sets for the user.
package com.yymobile.core.channel.revenue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelRevenueCoreImpl implements IChannelRevenueCore {
    public final Map<String, String> medalInfo = new ConcurrentHashMap<>();

    @Override
    public Map<String, String> getMedalInfo() {
        return medalInfo;
    }
}
