// Stand-in for the host's id helper: a fresh trace id for each request.
package com.yy.mobile.http.time;

import java.util.UUID;

public final class UUIDManager {
    private UUIDManager() {
    }

    public static String getTraceId() {
        return UUID.randomUUID().toString();
    }
}
