// Stand-in for the host's channel revenue layer: the width the shown activity panel takes.
package com.yymobile.core.channel.revenue;

public final class ChannelRevenueConstant {
    public static int actWidth = 0;

    private ChannelRevenueConstant() {
    }
}
