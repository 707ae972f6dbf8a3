// Stand-in for the host's statistics core: the device id that reports carry.
package com.yymobile.core.statistic;

public interface IHiidoStatisticNewCore {
    String getHdid();

    void sendEventStatistic(String eventId, String label, java.util.Map<String, String> properties);

    default void sendEventStatistic(String eventId, String label) {
        sendEventStatistic(eventId, label, null);
    }
}
