// Stand-in for the host's state-store change: the new state.
package com.yy.mobile.model;

public class StateChangedEventArgs<S> {
    private final S state;

    public StateChangedEventArgs(S state) {
        this.state = state;
    }

    public S getState() {
        return state;
    }
}
