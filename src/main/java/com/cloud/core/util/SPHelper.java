/*
 * Holds one SharedPreferences file, named by SP_NAME, in static fields. getInstance fills those
 * fields once, and every static getter and putter reads them afterwards. Writes use apply, so they
 * return before the data reaches disk.
 */
package com.cloud.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：getInstance(context) 调用一次后，静态读写方法即可使用。
 */
public class SPHelper {

    private static final String SP_NAME = "core_sp";

    private static SPHelper sInstance;
    private static Context sContext;
    private static SharedPreferences sPreferences;

    private SPHelper(Context context) {
        // Application.attachBaseContext 里 getApplicationContext() 还是 null，这时直接用传进来的 context
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sPreferences = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first context matters; later calls return the existing instance and ignore their
     * argument.
     */
    public static SPHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPHelper(context);
        }
        return sInstance;
    }

    /**
     * getInstance 时保存的应用 context
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Like every accessor below, this needs getInstance to have run first, or sPreferences is
     * still null and the call throws NullPointerException.
     */
    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
