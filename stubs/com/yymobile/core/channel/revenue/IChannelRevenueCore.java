// Stand-in for the host's channel revenue core: the medal info that gift requests carry, and the
// app's revenue source type.
package com.yymobile.core.channel.revenue;

import java.util.Map;

public interface IChannelRevenueCore {
    Map<String, String> getMedalInfo();

    String getSrcType();
}
