// Stand-in for the host's ent core: the retry policy of a request, whose context string the reply
// carries back.
package com.yymobile.core.ent;

public interface EntRetryPolicy {
    String timeoutReceive();
}
