// Stand-in for the host's statistics core (older api): the channel events sent, in order.
package com.yymobile.core.statistic;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiidoStatisticCoreImpl implements IHiidoStatisticCore {
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void sendEventStatistic_Channel(long uid, String eventId, String label) {
        events.add(uid + "/" + eventId + "/" + label);
    }

    @Override
    public void sendEventStatistic(String eventId, String label) {
        events.add(eventId + "/" + label);
    }

    @Override
    public void sendEventStatistic(long uid, String eventId, String label) {
        events.add(uid + "/" + eventId + "/" + label);
    }
}
