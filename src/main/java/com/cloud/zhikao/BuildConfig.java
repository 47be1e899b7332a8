package com.cloud.zhikao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cloud.zhikao.xhwh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cloud_branch_xhwh_prod";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "3.16.5";
  public static final boolean debug = false;
  public static final String baseUrl = "https://app.service.example/api/manage-app";
  public static final String bugly_app_id = "YOUR_BUGLY_APP_ID";
}
