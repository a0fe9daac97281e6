/*
 * Builds a JPEG file name from the current local time down to the second, so two calls within the
 * same second give the same name.
 */
package com.melremex.yanchengweather.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照文件名
 */
public class PhotoUtils {

    /**
     * 只返回文件名，如"IMG_20180517_110000.jpg"；调用处自己拼目录
     */
    public static String getDatePhotoPath() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
