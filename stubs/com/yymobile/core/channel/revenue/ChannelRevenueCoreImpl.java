// Stand-in for the host's channel revenue core: no medals worn; the source type of the flavor's app.
package com.yymobile.core.channel.revenue;

import com.yy.mobile.uniondif.LiveKitAppidManager;

import java.util.Collections;
import java.util.Map;

public class ChannelRevenueCoreImpl implements IChannelRevenueCore {
    @Override
    public Map<String, String> getMedalInfo() {
        return Collections.emptyMap();
    }

    @Override
    public String getSrcType() {
        return LiveKitAppidManager.getLiveKitAppid();
    }
}
