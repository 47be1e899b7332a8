/*
 * Process-wide wrapper around one private SharedPreferences file named config_x5, storing and
 * reading boolean, string and int values by key. getInstance builds the single instance on its
 * first call and keeps that first Context. Each accessor reopens the file if the static handle is
 * unset, then reads or writes it directly.
 */
package com.cloud.zhikao.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述: 统一管理 sharedPreference
 */
public class SpUtils {
    /**
     * Created lazily by getInstance; later calls return it whatever Context they pass.
     */
    private static SpUtils spUtils;
    /**
     * Shared by every accessor; the constructor opens it only while it is still null.
     */
    private static SharedPreferences sp;
    private static final String SP_NAME = "config_x5";
    private Context context;

    private SpUtils(Context context) {
        this.context = context;
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
    }


    public static SpUtils getInstance(Context context) {
        if (null == spUtils) {
            spUtils = new SpUtils(context);
        }
        return spUtils;
    }


    /**
     * @MethodName: saveBoolean
     * @Description: Boolean类型
     */
    public void saveBoolean(String key, boolean value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously, so the value is stored when this returns; saveString and
        // saveInt work the same way.
        sp.edit().putBoolean(key, value).commit();
    }


    public boolean getBoolean(String key, boolean defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        // defValue is returned when the key is absent.
        return sp.getBoolean(key, defValue);
    }


    /**
     * @MethodName: saveString
     * @Description: String 类型
     */
    public void saveString(String key, String value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    /**
     * @MethodName: saveInt
     * @Description: int 类型
     */
    public void saveInt(String key, int value) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        if (null == sp) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }
}
