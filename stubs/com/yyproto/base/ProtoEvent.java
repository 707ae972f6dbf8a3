// Stand-in for the signalling SDK's event base (com.yyproto): module and event type of a posted event.
package com.yyproto.base;

public abstract class ProtoEvent {
    private final int modType;
    private final int eventType;

    protected ProtoEvent(int modType, int eventType) {
        this.modType = modType;
        this.eventType = eventType;
    }

    public int modType() {
        return modType;
    }

    public int eventType() {
        return eventType;
    }
}
