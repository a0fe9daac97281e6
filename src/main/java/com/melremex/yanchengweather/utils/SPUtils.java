/*
 * put and get choose the typed SharedPreferences accessor from the runtime class of the value or
 * default, and anything else goes through toString as a string. saveObject and readObject keep
 * Java-serialized objects as Base64 text written through put. The region and city lists are kept
 * as Gson JSON strings under fixed keys and come back through readList, which turns an absent key
 * into an empty list.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melremex.yanchengweather.data.AwsRegionRes;
import com.melremex.yanchengweather.data.info.OtherCityData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one SharedPreferences file. get/put pick the type from the default/value class.
 */
public class SPUtils {

    private static final String FILE_NAME = "yc_weather";
    private static final String SP_KEY_REGION = "sp_key_region";
    private static final String SP_KEY_CITY = "sp_key_city";

    private static SharedPreferences getSP(Context ctx) {
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double, Short and other types fall to the string branch, so a Double 1.5 is saved as "1.5"
     * and must be read back with a String default; apply writes to disk asynchronously, but the
     * new value is visible to reads at once.
     */
    public static void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor editor = getSP(ctx).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value stores null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default decides the getter, so it must match the stored type: reading a key stored as an
     * int with a Long default makes SharedPreferences throw ClassCastException. The caller casts
     * the returned Object.
     */
    public static Object get(Context ctx, String key, Object defaultValue) {
        SharedPreferences sp = getSP(ctx);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default also ends here and returns the stored string, or null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contains(Context ctx, String key) {
        return getSP(ctx).contains(key);
    }

    public static void remove(Context ctx, String key) {
        getSP(ctx).edit().remove(key).apply();
    }

    /**
     * Java serialization, stored as a Base64 string.
     */
    public static void saveObject(Context ctx, String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing flushes the object stream, so toByteArray holds the whole serialized object.
            oos.close();
            // obj must be Serializable; otherwise writeObject throws, put never runs and the
            // earlier stored value stays.
            put(ctx, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * null when nothing (readable) is stored under the key.
     */
    public static Object readObject(Context ctx, String key) {
        // The key must hold the Base64 string that saveObject wrote.
        String text = getSP(ctx).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Bad Base64, a truncated stream or a stored class that no longer matches all end in
            // the catch and yield null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never null; a new list on every call.
     */
    public static List<AwsRegionRes.DataBeanX.RegionBean> getRegionFromSP(Context ctx) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // RegionBean objects instead of plain maps.
        return readList(ctx, SP_KEY_REGION, new TypeToken<ArrayList<AwsRegionRes.DataBeanX.RegionBean>>() {
        }.getType());
    }

    public static void saveRegionToSP(Context ctx, List<AwsRegionRes.DataBeanX.RegionBean> list) {
        // A null list becomes the JSON text "null", which readList parses back to null and so
        // returns an empty list.
        put(ctx, SP_KEY_REGION, new Gson().toJson(list));
    }

    /**
     * Never null; a new list on every call.
     */
    public static List<OtherCityData.CitycodeBean.CityBean> getCityFromSP(Context ctx) {
        return readList(ctx, SP_KEY_CITY, new TypeToken<ArrayList<OtherCityData.CitycodeBean.CityBean>>() {
        }.getType());
    }

    public static void saveCityToSP(Context ctx, List<OtherCityData.CitycodeBean.CityBean> list) {
        put(ctx, SP_KEY_CITY, new Gson().toJson(list));
    }

    private static <T> List<T> readList(Context ctx, String key, Type type) {
        // Gson returns null for a null or empty string, so an absent key gives a fresh empty list.
        List<T> list = new Gson().fromJson(getSP(ctx).getString(key, null), type);
        return list == null ? new ArrayList<T>() : list;
    }
}
