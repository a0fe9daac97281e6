/*
 * Reads the app's own version name and code from the package manager, starts the system installer
 * for an APK file, and formats byte counts for display.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;
import java.util.Locale;

/**
 * 应用信息、安装包相关工具
 */
public class AppUtil {

    /**
     * 当前版本名，如"1.0"
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 当前版本号。MainActivity stores it as a Long, so it is returned as long.
     */
    public static long getAppVersionCode(Context context) {
        // The int versionCode widens to long without loss.
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info, which already holds both version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 调起系统安装界面安装apk
     */
    public static void installApk(Context context, File apkFile) {
        // Same as FeedbackActivity's camera: a file:// uri is allowed once the VM policy is reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The VM policy is process-wide, so this also drops every other VM check for the rest
            // of the process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed when the Context is not an Activity, since starting an activity from one requires
        // a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 文件大小转可读字符串，如"1.23MB"
     */
    public static String GetFileSize(long size) {
        // Thresholds are binary: 1536 gives "1.50KB" and 5000000 gives "4.77MB"; Locale.US keeps a
        // dot as the decimal mark.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }
}
