package com.dalberix.android.property;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dalberix.android.property";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tenant";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "0.1.3";
  // Fields from product flavor: tenant
  public static final String RES_URL = "res.tenant.example:8887";
  public static final String SERVER_URL = "api.tenant.example:8887";
}
