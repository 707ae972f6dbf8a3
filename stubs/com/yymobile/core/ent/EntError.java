// Stand-in for the host's ent core: the error of a request the ent service failed.
package com.yymobile.core.ent;

public class EntError extends Exception {
    public EntError(String message) {
        super(message);
    }
}
