// Stand-in for the host's core error: a domain and an error code.
package com.yymobile.core;

public class CoreError {
    public enum Domain { Auth, Channel }

    public final Domain domain;
    public final int code;

    public CoreError(Domain domain, int code) {
        this.domain = domain;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
