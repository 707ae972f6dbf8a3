// Stand-in for the host's version helper: the app's version name from the package manager.
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static Ver getLocalVer(Context context) {
        try {
            return new Ver(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new Ver(null);
        }
    }

    public static class Ver {
        private final String versionName;

        Ver(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionNameWithoutSnapshot() {
            return versionName == null ? null : versionName.replace("-SNAPSHOT", "");
        }
    }
}
