// Stand-in for the host's state-store listener: names the action types it hears.
package com.yy.mobile.model;

import java.util.List;

public abstract class StateChangedListener2<S> {
    public abstract List<Class<?>> getInterestedActionTypes();

    public abstract void onStateChanged(StateChangedEventArgs<S> eventArgs);
}
