// Stand-in for the host's Base64 helpers (android.util.Base64 flags).
package com.yy.mobile.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {
    public static final int DEFAULT = Base64.DEFAULT;
    public static final int NO_WRAP = Base64.NO_WRAP;

    private Base64Utils() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input.getBytes(StandardCharsets.UTF_8), flags);
    }
}
