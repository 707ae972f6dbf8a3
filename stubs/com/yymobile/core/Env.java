// Stand-in for the host's environment setting (the app's own subclass of BaseEnv).
package com.yymobile.core;

public class Env extends BaseEnv {
    private static final Env INSTANCE = new Env();

    public static Env instance() {
        return INSTANCE;
    }
}
