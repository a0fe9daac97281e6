/*
 * Gives one process-wide instance that returns a fix the system has already cached, without asking
 * for new location updates.
 */
package com.melremex.yanchengweather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取系统最后一次的定位
 */
public class LocationUtils {

    /**
     * Created by the first getInstance call; later calls ignore their context.
     */
    private static LocationUtils instance;
    private LocationManager mLocationManager;

    private LocationUtils(Context context) {
        // The application context keeps the first caller's Activity from being held for the life
        // of the process.
        mLocationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * synchronized so two threads cannot each build an instance.
     */
    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * 先GPS再网络；没有定位或没有定位权限时返回null
     */
    public Location showLocation() {
        try {
            // The cached fix can be of any age; no freshness check is made.
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            // The app never asks for the location permission at run time.
            return null;
        }
    }
}
