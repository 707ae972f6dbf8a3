// Stand-in for the host's ent core: a request's retry count (timeout and backoff are the ent core's own), under a context of its own.
package com.yymobile.core.ent;

import java.util.concurrent.atomic.AtomicLong;

public class DefaultEntRetryPolicy implements EntRetryPolicy {
    private static final AtomicLong NEXT = new AtomicLong();
    private final String context = "retry-" + NEXT.incrementAndGet();
    private final int maxRetries;

    public DefaultEntRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.maxRetries = maxRetries;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public String timeoutReceive() {
        return context;
    }
}
