package com.teldafen.mobile.heytap.pk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldafen.mobile.heytap.pk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5841;
  public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
  public static final int BUILD_NUMBER = 5841;
  public static final String BUILD_OBJ = "oppo_1_analysis_feature";
  public static final int SVN_REVISION = 1;
}
