package com.eldero.android.product;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.eldero.android.internetwork.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.1.0";
  // Fields from default config.
  public static final String HTTP_URL = System.getProperty("portal.web.url", "https://portal.example/jmportal_server/");
  public static final String SITEID = "2";
}
