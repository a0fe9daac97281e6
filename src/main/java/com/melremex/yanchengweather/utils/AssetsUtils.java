/*
 * Reads whole text files out of the app's assets and builds asset URIs for weather icon images.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * assets目录下的文件
 */
public class AssetsUtils {

    /**
     * A URI that loaders such as WebView read from the assets folder, not a path for
     * AssetManager.open.
     */
    private static final String WEATHER_DIR = "file:///android_asset/weather/";

    /**
     * 读取assets下的json文件，整个文件作为字符串返回
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so each line gets '\n' back and the result ends with
                // one even when the file does not.
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a missing or unreadable file the method returns what it read so far, possibly an
            // empty string.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * 白天天气图标，name已带前缀，如"d01"
     */
    public static String getDayImageFile(Context context, String name) {
        return WEATHER_DIR + name + ".png";
    }

    /**
     * 夜间天气图标，name已带前缀，如"n07"
     */
    public static String getNightImageFile(Context context, String name) {
        return WEATHER_DIR + name + ".png";
    }
}
