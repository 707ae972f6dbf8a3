// Stand-in for the signalling SDK's list helpers.
package com.yyproto.utils;

import java.util.Collection;

public final class FP {
    private FP() {
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
