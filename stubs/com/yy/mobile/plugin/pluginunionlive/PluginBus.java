// Stand-in for the host's plugin bus (events of the host's plugins, e.g. gift results): typed delivery.
package com.yy.mobile.plugin.pluginunionlive;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class PluginBus {
    private static final PluginBus INSTANCE = new PluginBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static PluginBus get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> register(Class<T> eventType) {
        return bus.ofType(eventType).onBackpressureBuffer();
    }
}
