package com.teldafen.mobile.heytap;

public final class BuildConfig {
    public static final int BUILD_NUMBER = 6330;
    public static final String BUILD_OBJ = "doraemonkit_feature";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int SVN_REVISION = 1;
    public static final int VERSION_CODE = 6330;
    public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
    public static final String YYSDK_VER = "1.0.0";
    public static final String APPLICATION_ID = "com.teldafen.mobile.heytap";
}
