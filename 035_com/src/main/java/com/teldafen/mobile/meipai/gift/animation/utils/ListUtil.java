/*
 * Emptiness checks that treat a null collection as empty.
 */
package com.teldafen.mobile.meipai.gift.animation.utils;

import java.util.Collection;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
