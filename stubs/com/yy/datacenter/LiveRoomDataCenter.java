// Stand-in for the host's live-room data center: one state, changed by dispatched actions; listeners hear the action types they name.
package com.yy.datacenter;

import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public class LiveRoomDataCenter {
    public static final LiveRoomDataCenter INSTANCE = new LiveRoomDataCenter();

    private volatile LiveRoomDataState state = new LiveRoomDataState(true);
    private final List<StateChangedListener2<LiveRoomDataState>> listeners = new CopyOnWriteArrayList<>();

    public LiveRoomDataState getState() {
        return state;
    }

    public void dispatch(Object action) {
        state = state.reduce(action);
        StateChangedEventArgs<LiveRoomDataState> args = new StateChangedEventArgs<>(state);
        for (StateChangedListener2<LiveRoomDataState> l : listeners) {
            if (l.getInterestedActionTypes().contains(action.getClass())) {
                l.onStateChanged(args);
            }
        }
    }

    public Disposable subscribe(final StateChangedListener2<LiveRoomDataState> listener) {
        listeners.add(listener);
        return Disposables.fromAction(() -> listeners.remove(listener));
    }
}
