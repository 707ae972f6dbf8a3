package com.teldafen.mobile.heytap.api;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.teldafen.mobile.heytap.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 6602;
    public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
    public static final boolean DEBUG = false;
    public static final int BUILD_NUMBER = 6602;
    public static final String BUILD_OBJ = "audience_oppo_16_feature";
    public static final int SVN_REVISION = 1;
}
