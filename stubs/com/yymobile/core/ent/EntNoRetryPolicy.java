// Stand-in for the host's ent core: a request sent once, under a context of its own.
package com.yymobile.core.ent;

import java.util.concurrent.atomic.AtomicLong;

public class EntNoRetryPolicy implements EntRetryPolicy {
    private static final AtomicLong NEXT = new AtomicLong();
    private final String context = "noretry-" + NEXT.incrementAndGet();

    @Override
    public String timeoutReceive() {
        return context;
    }
}
