// Stand-in for the host's app meta-data reader: the distribution channel in the manifest meta-data.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppMetaDataUtil {
    private AppMetaDataUtil() {
    }

    public static String getChannelID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("Channel_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
