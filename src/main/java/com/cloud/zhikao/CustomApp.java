/*
 * Application subclass that installs MultiDex and initialises SPHelper before onCreate, then
 * stores itself in the static instance field and in appContext.
 */
package com.cloud.zhikao;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.cloud.core.util.SPHelper;

import io.dcloud.application.DCloudApplication;

import java.util.HashMap;

public class CustomApp extends DCloudApplication {
    public static CustomApp instance;
    public Context appContext;
    public HashMap<String, String> userDataMap;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before any classes from secondary dex
        // files are loaded.
        MultiDex.install(this);
        SPHelper.getInstance(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;
    }

}
