/*
 * Thin wrappers over java.io.File for existence checks, deletion and directory creation, plus a
 * lookup of drawable ids by name.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;

/**
 * 文件、资源工具
 */
public class FileUtils {

    public static boolean isExists(File file) {
        return file.exists();
    }

    public static void delete(File file) {
        file.delete();
    }

    public static void delete(String dir, String fileName) {
        delete(new File(dir, fileName));
    }

    /**
     * 文件夹不存在时创建，创建失败返回false
     */
    public static boolean isDirExists(String dirPath) {
        File dir = new File(dirPath);
        // An existing directory returns true without calling mkdirs; mkdirs also creates missing
        // parents, and a plain file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 按名字（不带.png）取drawable的id，没有这张图时抛出Resources.NotFoundException
     */
    public static int getResIdNoPrefix(Context context, String name) {
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has this name.
        if (resId == 0) {
            throw new Resources.NotFoundException(name);
        }
        return resId;
    }
}
