// Stand-in for the host's statistics core (older api): channel events.
package com.yymobile.core.statistic;

public interface IHiidoStatisticCore {
    void sendEventStatistic_Channel(long uid, String eventId, String label);

    void sendEventStatistic(String eventId, String label);
    /** The device id the statistics report under (the system's Android id). */
    default String getDeviceId(android.content.Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    void sendEventStatistic(long uid, String eventId, String label);
}
