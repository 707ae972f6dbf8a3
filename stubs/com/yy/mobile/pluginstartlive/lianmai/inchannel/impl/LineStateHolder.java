// Stand-in for the host's in-channel co-host (lianmai) framework: a side's session state, its previous state, and each change as it happens.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.impl;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class LineStateHolder<S> {
    private final Subject<S> changes = PublishSubject.<S>create().toSerialized();
    private volatile S currentState;
    private volatile S lastState;

    protected LineStateHolder(S initial) {
        currentState = initial;
        lastState = initial;
    }

    public Observable<S> getOnStateChange() {
        return changes;
    }

    public S getCurrentState() {
        return currentState;
    }

    public S getLastState() {
        return lastState;
    }

    protected void setState(S state) {
        if (state != currentState) {
            lastState = currentState;
            currentState = state;
            changes.onNext(state);
        }
    }
}
