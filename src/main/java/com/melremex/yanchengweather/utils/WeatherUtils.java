/*
 * Maps a numeric weather code to its Chinese name, using the parsed number as an index into a
 * fixed array and treating 53 separately.
 */
package com.melremex.yanchengweather.utils;

/**
 * 天气现象编码（00-33、53）转中文
 */
public class WeatherUtils {

    /**
     * Position gives the meaning: entry i is the name for code i, so inserting an item shifts
     * every code after it.
     */
    private static final String[] WEATHERS = {
            "晴", "多云", "阴", "阵雨", "雷阵雨", "雷阵雨伴有冰雹", "雨夹雪", "小雨", "中雨", "大雨",
            "暴雨", "大暴雨", "特大暴雨", "阵雪", "小雪", "中雪", "大雪", "暴雪", "雾", "冻雨",
            "沙尘暴", "小到中雨", "中到大雨", "大到暴雨", "暴雨到大暴雨", "大暴雨到特大暴雨", "小到中雪", "中到大雪", "大到暴雪", "浮尘",
            "扬沙", "强沙尘暴", "浓雾", "雪"};

    /**
     * "07"或"7" -> "小雨"；未知编码返回""
     */
    public static String getWeatherByCode(String code) {
        try {
            // trim lets " 07 " parse, and leading zeros drop away, so "07" becomes index 7.
            int index = Integer.parseInt(code.trim());
            if (index == 53) {
                return "霾";
            }
            // Negative codes, codes 34 to 52 and codes above 53 fall through to the empty string.
            if (index >= 0 && index < WEATHERS.length) {
                return WEATHERS[index];
            }
        } catch (Exception e) {
            // null or not a number
        }
        return "";
    }
}
