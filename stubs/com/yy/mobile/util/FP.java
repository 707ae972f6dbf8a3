// Stand-in for the host's collection/string helpers.
package com.yy.mobile.util;

public final class FP {
    private FP() {
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean empty(java.util.Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(java.util.Map<?, ?> m) {
        return m == null || m.isEmpty();
    }
}
