// Stand-in for the host's version helper: the app's version name.
package com.yy.mobile.util;

import android.content.pm.PackageManager;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static Ver getLocalVer(Context context) {
        String name = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // unknown version
        }
        return new Ver(name);
    }

    /** The app's version name. */
    public static String getLocalName(Context context) {
        return getLocalVer(context).toString();
    }

    public static class Ver {
        private final String name;
        public int mMajor;
        public int mMinor;
        public int mBuild;
        public boolean isSnapshot;

        public Ver(String name) {
            this.name = name;
        }

        public Ver() {
            this.name = null;
        }

        public String getVersionNameWithoutSnapshot() {
            return (name != null ? name : toString()).replace("-SNAPSHOT", "");
        }

        @Override
        public String toString() {
            return name != null ? name : mMajor + "." + mMinor + "." + mBuild + (isSnapshot ? "-SNAPSHOT" : "");
        }
    }

}
