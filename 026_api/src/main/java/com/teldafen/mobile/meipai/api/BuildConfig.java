package com.teldafen.mobile.meipai.api;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.teldafen.mobile.meipai.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 4319;
    public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
    public static final int BUILD_NUMBER = 4319;
    public static final String BUILD_OBJ = "anchor_vivo_1.7.0_feature";
    public static final int SVN_REVISION = (int)1;
}
