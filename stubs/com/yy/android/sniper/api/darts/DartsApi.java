// Stand-in for the host's sniper framework: the registry of every plugin's Darts factories.
// A later factory's entry for an interface replaces an earlier one.
package com.yy.android.sniper.api.darts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DartsApi {
    private static final Map<Class, Darts> DARTS = new ConcurrentHashMap<>();

    private DartsApi() {
    }

    public static void init(DartsFactory... factories) {
        for (DartsFactory factory : factories) {
            DARTS.putAll(factory.getDartsMap());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getDartsNullable(Class<T> clazz) {
        Darts darts = DARTS.get(clazz);
        if (darts == null) {
            return null;
        }
        Object instance = darts.getDartsInstance();
        if (instance instanceof DartsTransfer && ((DartsTransfer) instance).state.compareAndSet(false, true)) {
            ((DartsTransfer) instance).onDartsCreated();
        }
        return (T) instance;
    }
}
