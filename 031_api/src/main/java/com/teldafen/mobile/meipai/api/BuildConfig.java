package com.teldafen.mobile.meipai.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.teldafen.mobile.meipai.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3833;
    public static final String VERSION_NAME = "5.0.1-SNAPSHOT";

    public static final int BUILD_NUMBER = 3833;
    public static final String BUILD_OBJ = "anchorvivo_5_feature";
    public static final int SVN_REVISION = 1;
}
