// Stand-in for the host's statistics core (older api): channel events.
package com.yymobile.core.statistic;

public interface IHiidoStatisticCore {
    void sendEventStatistic_Channel(long uid, String eventId, String label);

    void sendEventStatistic(String eventId, String label);
}
