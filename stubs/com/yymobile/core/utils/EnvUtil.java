// Stand-in for the host's environment switch: the value for the test or the product environment
// (EnvUriSetting).
package com.yymobile.core.utils;

import com.yymobile.core.EnvUriSetting;

public final class EnvUtil {
    private EnvUtil() {
    }

    public static <T> T getValue(T testValue, T productValue) {
        return EnvUriSetting.getUriSetting() == EnvUriSetting.Product ? productValue : testValue;
    }
}
