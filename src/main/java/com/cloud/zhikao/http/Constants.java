/*
 * Shared constants and mutable globals for the HTTP layer: the preference key for the server
 * domain, response codes, build channel and runtime flags.
 */
package com.cloud.zhikao.http;

import com.cloud.zhikao.BuildConfig;

public class Constants {
    public static final String KEY_APP_DOMAIN = "app_domain";
    public static final int TOKEN_FAILURE = 1001;

    public static final int TOKEN_FAILURE_CRM = 30007;

    public static final int REQUEST_SUCCESS = 1;

    /**
     * Passed to RxHttp's debug setting when initRxHttpCache runs.
     */
    public static boolean isDebug;
    public static final String APP_CHANNEL = BuildConfig.DEBUG ? "debug" : "release";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static String versionName = null;


    public static String KEY_USER_DATA = null;
    public static String KEY_COMPANY_DATA = null;
}
