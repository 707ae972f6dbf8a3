package com.teldafen.mobile.meipai.api;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.teldafen.mobile.meipai.api";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "";
  public final static int VERSION_CODE = 3627;
  public final static String VERSION_NAME = "5.0.1-SNAPSHOT";
  public final static int BUILD_NUMBER = 3627;
  public final static String BUILD_OBJ = "audienceoppo_1_feature";
  public final static int SVN_REVISION = 1;
}
