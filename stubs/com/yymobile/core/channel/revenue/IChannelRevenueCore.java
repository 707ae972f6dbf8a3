// Stand-in for the host's channel revenue core: the medal extras of the user's gifts.
package com.yymobile.core.channel.revenue;

import java.util.Map;

public interface IChannelRevenueCore {
    Map<String, String> getMedalInfo();
}
