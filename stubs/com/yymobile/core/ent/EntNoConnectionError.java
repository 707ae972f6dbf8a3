// Stand-in for the host's ent core: the error of a request sent with no network.
package com.yymobile.core.ent;

public class EntNoConnectionError extends Exception {
    public EntNoConnectionError(String message) {
        super(message);
    }
}
