// Stand-in for the host's event bus: delivers each posted event to the subscribers of its type
// (on the main thread when asked), and replays the last sticky event of a type to sticky subscribers.
package com.yy.mobile;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public void postStick(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public void removeSticky(Class<?> eventType) {
        stickyEvents.remove(eventType);
    }

    public <T> Flowable<T> register(Class<T> eventType) {
        return register(eventType, false, false);
    }

    public <T> Flowable<T> register(Class<T> eventType, boolean mainThread) {
        return register(eventType, mainThread, false);
    }

    public <T> Flowable<T> register(Class<T> eventType, boolean mainThread, boolean sticky) {
        Flowable<T> events = bus.ofType(eventType).onBackpressureBuffer();
        Object last = sticky ? stickyEvents.get(eventType) : null;
        if (last != null) {
            events = events.startWith(eventType.cast(last));
        }
        return mainThread ? events.observeOn(AndroidSchedulers.mainThread()) : events;
    }
}
