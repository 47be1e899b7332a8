package com.cloud.zhikao.helper;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Process-wide wrapper over the default MMKV instance.
 */
public class  DataSaveUtil {
    private static final String TAG = "MMKVUtil";

    private static volatile DataSaveUtil instance;

    private MMKV kv;

    private DataSaveUtil() {
        kv = MMKV.defaultMMKV();
    }

    /**
     * Must run before getInstance is called for the first time, since the constructor opens the
     * default MMKV.
     */
    public static void init(Context context){
        String rootDir = MMKV.initialize(context);
        Log.d(TAG, "mmkv root: " + rootDir);
    }

    /**
     * Double-checked lazy singleton; instance is volatile, so no thread sees it half built.
     */
    public static DataSaveUtil getInstance() {
        if (instance == null)
            synchronized (DataSaveUtil.class) {
                if (instance == null)
                    instance = new DataSaveUtil();
            }
        return instance;
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        kv.clearAll();
        // The memory cache is cleared after the stored data so that no stale values remain in
        // memory.
        clearMemoryCache();
    }

    /**
     * 清空内存缓存
     */
    public void clearMemoryCache() {
        kv.clearMemoryCache();
    }

    /**
     * 移除 key 所对应的数据
     *
     * @param key
     */
    public void remove(String key) {
        kv.removeValueForKey(key);
    }

    /**
     * 移除 keys 数组所对应的数据
     *
     * @param keys
     */
    public void remove(String[] keys) {
        kv.removeValuesForKeys(keys);
    }

    /**
     * 保存String字符串
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, String value) {
        return kv.encode(key, value);
    }



    //获取值

    /**
     * 获取String，默认空字符串
     * @param key   键
     */
    public String getString(String key) {
        // A missing key reads as "", which looks the same as a stored empty string.
        return kv.decodeString(key, "");
    }

    /**
     * 保存Int
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, int value) {
        return kv.encode(key, value);
    }


    /**
     * 获取Int，默认0
     * @param key   键
     */
    public int getInt(String key) {
        // A missing key reads as 0, which looks the same as a stored zero; the same holds for
        // booleans (false) and doubles (0).
        return kv.decodeInt(key, 0);
    }

    /**
     * 保存boolean
     *
     */
    public boolean saveValue(String key, boolean value) {
        return kv.encode(key, value);
    }

    public boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }

    /**
     * 保存Double
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, double value) {
        return kv.encode(key, value);
    }

    public double getDouble(String key) {
        return kv.decodeDouble(key, 0);
    }

    /**
     * 保存Parcelable
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, Parcelable value) {
        return kv.encode(key, value);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        // Returns null when the key is missing.
        return kv.decodeParcelable(key, tClass, null);
    }

    public <T extends Parcelable> T getParcelable(String key, Class<T> tClass, T defaultV) {
        return kv.decodeParcelable(key, tClass, defaultV);
    }

    /**
     * 保存Long
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, long value) {
        return kv.encode(key, value);
    }

    /**
     * 保存Float
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, float value) {
        return kv.encode(key, value);
    }


    public long getLong(String key) {
        return kv.decodeLong(key, 0);
    }

    /**
     * 保存Set<String>
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, Set<String> value) {
        return kv.encode(key, value);
    }

    public Set<String> getStringSet(String key) {
        // Returns null, not an empty set, when the key is missing.
        return kv.decodeStringSet(key, null);
    }

    public Set<String> getStringSet(String key, Set<String> defaultV, Class<? extends Set> cls) {
        return kv.decodeStringSet(key, defaultV, cls);
    }

    /**
     * Reads a float but widens it to double on return.
     */
    public double getFloat(String key) {
        return kv.decodeFloat(key, 0);
    }


    /**
     * 保存byte[]
     *
     * @param key   键
     * @param value 值
     */
    public boolean saveValue(String key, byte[] value) {
        return kv.encode(key, value);
    }

    public byte[] getBytes(String key) {
        // Returns null when the key is missing.
        return kv.decodeBytes(key, null);
    }




}
