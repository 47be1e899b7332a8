// Stand-in for Tencent MMKV (whose core is Android-native code a JVM can't load): the same key-value calls kept in
// SharedPreferences. Doubles are kept as their long bits, Parcelable and byte[] values as Base64 text, string sets as such.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Base64;
import java.util.Set;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the folder the store is kept in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        // The library's own initialize returns its mmkv folder under the app's files directory;
        // this path is where SharedPreferences keeps the stub's file.
        return new File(appContext.getDataDir(), "shared_prefs").getAbsolutePath();
    }

    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            // Called before initialize, appContext is null and this throws NullPointerException;
            // MMKV throws IllegalStateException instead.
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    /** Every value read comes from the stored data already, so there is no separate cache to drop. */
    public void clearMemoryCache() {
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) editor.remove(key);
        editor.commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return prefs.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, Base64.getEncoder().encodeToString(value));
    }

    /** Kept as the Base64 of the Parcel the value writes itself into. */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reading a key with a getter of another type than it was written with throws
     * ClassCastException from SharedPreferences; MMKV keeps no types and does not throw.
     */
    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /** The stored set copied into a new set of class cls. */
    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue, Class<? extends Set> cls) {
        Set<String> stored = prefs.getStringSet(key, null);
        if (stored == null) return defaultValue;
        try {
            Set<String> set = cls.getDeclaredConstructor().newInstance();
            set.addAll(stored);
            return set;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls + " cannot be made", e);
        }
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String text = prefs.getString(key, null);
        return text == null ? defaultValue : Base64.getDecoder().decode(text);
    }

    /** Rebuilt through the class's CREATOR from the stored Parcel bytes. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }
}
