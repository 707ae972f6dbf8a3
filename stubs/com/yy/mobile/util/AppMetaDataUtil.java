// Stand-in for the host's app metadata: the distribution channel (the flavor's app).
package com.yy.mobile.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import android.content.Context;

import com.yy.mobile.uniondif.LiveKitAppidManager;

public final class AppMetaDataUtil {
    private AppMetaDataUtil() {
    }

    public static String getChannelID(Context context) {
        return LiveKitAppidManager.getLiveKitAppid();
    }

}
