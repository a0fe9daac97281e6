/*
 * Holds two lookups: a fixed name-to-station-code table filled once in a static block, and parsing
 * of one timestamp pattern into epoch milliseconds.
 */
package com.melremex.yanchengweather.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串转换
 */
public class StringUtils {

    /**
     * 区县名 -> 站号(obtid)
     */
    private static final Map<String, String> SITES = new HashMap<>();

    static {
        // Keys must match the caller's region name exactly, since lookup is a plain HashMap get.
        SITES.put("盐城", "58151");
        SITES.put("东台", "58251");
        SITES.put("大丰", "58158");
        SITES.put("射阳", "58150");
        SITES.put("建湖", "58143");
        SITES.put("阜宁", "58144");
        SITES.put("滨海", "58049");
        SITES.put("响水", "58047");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 毫秒；空或格式不对返回0
     */
    public static long dataStringToLong(String dateText) {
        if (TextUtils.isEmpty(dateText)) {
            return 0;
        }
        try {
            // Parsed in the device's default time zone; SimpleDateFormat is lenient by default, so
            // out-of-range fields roll over instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateText).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 区县名转站号，不认识的名字返回null
     */
    public static String regionToSite(String regionName) {
        // A null name also returns null, since HashMap allows a null key lookup.
        return SITES.get(regionName);
    }
}
