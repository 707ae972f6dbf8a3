// Stand-in for the host's http DNS: whether lookups go through GSLB.
package com.yy.mobile.http;

public final class OkHttpDns {
    public static boolean useGslb;

    private OkHttpDns() {
    }
}
