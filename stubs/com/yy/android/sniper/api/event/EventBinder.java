// Stand-in for the host's sniper framework: binds a target's @BusEvent handlers to the bus.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
